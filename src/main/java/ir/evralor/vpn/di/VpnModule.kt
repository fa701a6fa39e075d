/*
 * Binds VpnBridgeImpl as the VpnBridge in Hilt's singleton component, so every injection of
 * VpnBridge receives one shared instance.
 */
package ir.evralor.vpn.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.evralor.vpn.VpnBridge
import ir.evralor.vpn.VpnBridgeImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class VpnModule {
    @Binds
    @Singleton
    internal abstract fun bindVpnBridge(impl: VpnBridgeImpl): VpnBridge
}
