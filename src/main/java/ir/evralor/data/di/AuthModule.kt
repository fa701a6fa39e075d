/*
 * Binds AuthStateManagerImpl as IAuthStateManager under @Singleton, so everything that injects the
 * interface shares one instance.
 */
package ir.evralor.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.evralor.data.auth.AuthStateManagerImpl
import ir.evralor.domain.auth.IAuthStateManager
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {

    @Binds
    @Singleton
    abstract fun bindAuthStateManager(
        impl: AuthStateManagerImpl
    ): IAuthStateManager
}
