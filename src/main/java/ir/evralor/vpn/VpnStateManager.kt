package ir.evralor.vpn

import android.os.SystemClock
import android.util.Log
import ir.evralor.vpn.model.ConnectionQualityInfo
import ir.evralor.vpn.model.TunnelStats
import ir.evralor.vpn.model.VpnConnectionState
import ir.evralor.vpn.model.VpnStep
import ir.evralor.vpn.util.LogCollector
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds all connection state. While a reconnect is in progress, it reports transient steps as
 * RECONNECTING.
 */
@Singleton
class VpnStateManager @Inject constructor(
    private val logCollector: LogCollector
) {

    companion object {
        // Steps we transform into RECONNECTING while a reconnect session is active.
        // CONNECTED and IDLE are excluded — they pass through as-is.
        private val TRANSIENT_STEPS = setOf(
            VpnStep.ERROR,
            VpnStep.RECONNECTING,
            VpnStep.AUTHENTICATING,
            VpnStep.TRANSPORT_CONNECTING,
            VpnStep.HANDSHAKING,
        )
    }

    // Mutable state is kept inside synchronized blocks, not flagged with @Volatile.
    private var sessionActive: Boolean = false
    private var inReconnect: Boolean = false
    private var reconnectAttempt: Int = 0
    private var maxReconnectAttempts: Int = 0

    private val _status = MutableStateFlow(VpnConnectionState())
    val status: StateFlow<VpnConnectionState> = _status.asStateFlow()

    /**
     * -1 is the value before any measurement and after reset.
     */
    private val _pingMs = MutableStateFlow(-1L)
    val pingMs: StateFlow<Long> = _pingMs.asStateFlow()

    private val _connectionQuality = MutableStateFlow(ConnectionQualityInfo())
    val connectionQuality: StateFlow<ConnectionQualityInfo> = _connectionQuality.asStateFlow()

    private val _tunnelStats = MutableStateFlow(TunnelStats())
    val tunnelStats: StateFlow<TunnelStats> = _tunnelStats.asStateFlow()

    /** [SystemClock.elapsedRealtime] when transport reached [VpnStep.CONNECTED], else null. */
    private val _connectedAtElapsedMs = MutableStateFlow<Long?>(null)
    val connectedAtElapsedMs: StateFlow<Long?> = _connectedAtElapsedMs.asStateFlow()

    /**
     * @param step See [VpnConnectionState].
     * @param message Optional description.
     *   When [step] is [VpnStep.RECONNECTING], a message containing "attempt=N/M" propagates to
     *   both [VpnConnectionState.reconnectAttempt] and [VpnConnectionState.maxReconnectAttempts].
     * @param error If non-null together with [VpnStep.ERROR], ends the session instead of
     *   treating the error as part of a reconnect.
     */
    @Synchronized
    fun update(step: VpnStep, message: String? = null, error: Throwable? = null) {
        Log.i("qqq", "update: $step - $message")

        // --- session + reconnect + attempt tracking (all mutable state under @Synchronized) ---
        when (step) {
            VpnStep.IDLE, VpnStep.STOPPING, VpnStep.PERMANENT_ERROR -> {
                sessionActive = false
                inReconnect = false
                reconnectAttempt = 0
            }
            // CONNECTING is the only step that clears maxReconnectAttempts. The last known max
            // therefore survives across reconnect rounds within one start.
            VpnStep.CONNECTING -> {
                sessionActive = true
                inReconnect = false
                reconnectAttempt = 0
                maxReconnectAttempts = 0
            }
            VpnStep.CONNECTED -> {
                inReconnect = false
                reconnectAttempt = 0
            }
            VpnStep.RECONNECTING -> {
                if (sessionActive) {
                    inReconnect = true
                    parseAttempt(message)?.let { (num, max) ->
                        reconnectAttempt = num
                        // The max is overwritten only when it is positive. A bare "attempt=3"
                        // keeps the max from an earlier message.
                        if (max > 0) maxReconnectAttempts = max
                    }
                }
            }
            VpnStep.ERROR -> {
                // In an active session, ERROR with no Throwable counts as part of a reconnect. An
                // ERROR that carries a Throwable, or arrives outside a session, ends the session.
                if (sessionActive && error == null) {
                    inReconnect = true
                } else {
                    // Explicit terminal failure — end the session
                    sessionActive = false
                    inReconnect = false
                    reconnectAttempt = 0
                }
            }
            // AUTHENTICATING / TRANSPORT_CONNECTING / HANDSHAKING: no change to session state
            else -> Unit
        }

        // For example, AUTHENTICATING during a reconnect is published as RECONNECTING, so the UI
        // does not flicker between steps.
        val effectiveStep = if (inReconnect && step in TRANSIENT_STEPS) {
            VpnStep.RECONNECTING
        } else {
            step
        }

        if (step == VpnStep.CONNECTING) {
            logCollector.startSession()
        }

        // End the log session on terminal steps; a reconnect ERROR is mapped to RECONNECTING and keeps it
        if (effectiveStep == VpnStep.ERROR || effectiveStep == VpnStep.STOPPING || effectiveStep == VpnStep.PERMANENT_ERROR) {
            logCollector.endSession()
        }

        // RECONNECTING does not clear the timestamp. A CONNECTED after a reconnect therefore keeps
        // the time of the first connection.
        if (effectiveStep == VpnStep.CONNECTED && _connectedAtElapsedMs.value == null) {
            _connectedAtElapsedMs.value = SystemClock.elapsedRealtime()
        }
        if (effectiveStep == VpnStep.CONNECTING
            || effectiveStep == VpnStep.IDLE
            || effectiveStep == VpnStep.STOPPING
            || effectiveStep == VpnStep.ERROR
            || effectiveStep == VpnStep.PERMANENT_ERROR
        ) {
            _connectedAtElapsedMs.value = null
        }

        // Only RECONNECTING states carry the attempt counters.
        _status.value = if (effectiveStep == VpnStep.RECONNECTING) {
            VpnConnectionState(effectiveStep, message, error, reconnectAttempt, maxReconnectAttempts)
        } else {
            VpnConnectionState(effectiveStep, message, error)
        }
    }

    /**
     * Parses "attempt=N/M" (and optional surrounding text) from a reconnect message.
     * Returns a `(current, max)` pair, with max 0 when absent, or null if no attempt info is present.
     */
    private fun parseAttempt(message: String?): Pair<Int, Int>? {
        val msg = message ?: return null
        val idx = msg.indexOf("attempt=")
        if (idx < 0) return null
        val tail = msg.substring(idx + "attempt=".length)
        val current = tail.takeWhile { it.isDigit() }
        val first = current.toIntOrNull() ?: return null
        val afterFirst = tail.drop(current.length)
        if (!afterFirst.startsWith("/")) return first to 0
        val maxDigits = afterFirst.drop(1).takeWhile { it.isDigit() }
        return first to (maxDigits.toIntOrNull() ?: 0)
    }

    fun updatePing(rttMs: Long, jitterMs: Double = 0.0, quality: Int = 0) {
        _pingMs.value = rttMs
        _connectionQuality.value = ConnectionQualityInfo(rttMs, jitterMs, quality)
    }

    fun updateStats(stats: TunnelStats) {
        _tunnelStats.value = stats
    }

    /**
     * Status and the reconnect counters are left untouched.
     */
    fun reset() {
        _pingMs.value = -1L
        _connectionQuality.value = ConnectionQualityInfo()
        _tunnelStats.value = TunnelStats()
        _connectedAtElapsedMs.value = null
    }
}
