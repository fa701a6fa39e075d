/*
 * Snapshot of the tunnel's current step, with an optional message, an optional error and reconnect
 * counters.
 */
package ir.evralor.vpn.model

data class VpnConnectionState(
    val step: VpnStep = VpnStep.IDLE,
    val message: String? = null,
    val error: Throwable? = null,
    val reconnectAttempt: Int = 0,
    val maxReconnectAttempts: Int = 0,
)
