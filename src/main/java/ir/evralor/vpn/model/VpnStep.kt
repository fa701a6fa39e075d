/*
 * Enumerates tunnel lifecycle steps, from IDLE through CONNECTED to error states.
 */
package ir.evralor.vpn.model

enum class VpnStep {
    IDLE,
    CONNECTING,
    STOPPING,
    AUTHENTICATING,
    TRANSPORT_CONNECTING,
    HANDSHAKING,
    CONNECTED,
    RECONNECTING,
    ERROR,
    PERMANENT_ERROR,
}
