/*
 * Makes AppConfig injectable in the singleton component, with AppConfigImpl, which Dagger
 * constructs, as the instance supplied.
 */
package ir.evralor.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.evralor.app.utils.AppConfigImpl
import ir.evralor.domain.common.AppConfig

@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigModule {

    @Binds
    abstract fun bindAppConfig(impl: AppConfigImpl): AppConfig
}
