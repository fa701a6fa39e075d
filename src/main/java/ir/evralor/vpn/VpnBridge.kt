/*
 * Defines the contract a VPN backend exposes to callers: observable connection status, ping,
 * traffic statistics, quality and connect time, plus suspend calls to start and stop.
 */
package ir.evralor.vpn

import ir.evralor.vpn.model.ConnectionQualityInfo
import ir.evralor.vpn.model.TunnelStats
import ir.evralor.vpn.model.VpnConnectionState
import ir.evralor.vpn.model.VpnParams
import kotlinx.coroutines.flow.StateFlow

interface VpnBridge {
    val status: StateFlow<VpnConnectionState>
    /**
     * A plain String snapshot rather than a flow, so callers must read it again to see new log
     * output.
     */
    val logs: String
    val pingMs: StateFlow<Long>
    val tunnelStats: StateFlow<TunnelStats>
    val connectionQuality: StateFlow<ConnectionQualityInfo>
    val connectedAtElapsedMs: StateFlow<Long?>

    suspend fun startVpn(params: VpnParams): Boolean
    suspend fun stopVpn(): Boolean
    fun clearLogs()
}
