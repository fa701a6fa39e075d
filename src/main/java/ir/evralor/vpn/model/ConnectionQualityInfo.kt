/*
 * Carries round-trip time, jitter and a quality score; rttMs defaults to -1.
 */
package ir.evralor.vpn.model

data class ConnectionQualityInfo(
    val rttMs: Long = -1,
    val jitterMs: Double = 0.0,
    val quality: Int = 0,
)
