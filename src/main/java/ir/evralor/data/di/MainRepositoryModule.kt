/*
 * Binds MainRepositoryImpl to MainRepository. The binding has no scope, so each injection gets a
 * new instance unless the implementation class is scoped itself.
 */
package ir.evralor.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.evralor.data.repository.MainRepositoryImpl
import ir.evralor.domain.repository.MainRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class MainRepositoryModule {
    
    @Binds
    abstract fun bindMainRepository(mainRepositoryImpl: MainRepositoryImpl): MainRepository
}
