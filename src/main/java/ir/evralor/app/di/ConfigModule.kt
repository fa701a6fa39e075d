package ir.evralor.app.di

import dagger.Binds
import dagger.Module
import ir.evralor.app.utils.AppConfigImpl
import ir.evralor.domain.common.AppConfig

@Module
abstract class ConfigModule {

    @Binds
    abstract fun bindAppConfig(impl: AppConfigImpl): AppConfig
}
