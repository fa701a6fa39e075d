/*
 * Turns VPN connection steps and states into status titles for display. The step mapping gives
 * each step a fixed string, and IDLE gets an empty one. The state mapping adds an attempt counter
 * only while reconnecting; in every other case it falls back to the step mapping.
 */
package ir.evralor.vpn.util

import ir.evralor.vpn.model.VpnConnectionState
import ir.evralor.vpn.model.VpnStep

/** Human-readable Persian title for user-facing status display. */
fun VpnStep.toPersianTitle(): String = when (this) {
    VpnStep.CONNECTING -> "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644\u2026"
    VpnStep.AUTHENTICATING -> "\u062f\u0631 \u062d\u0627\u0644 \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a\u2026"
    VpnStep.TRANSPORT_CONNECTING -> "\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u0627\u062a\u0635\u0627\u0644\u2026"
    VpnStep.HANDSHAKING -> "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0627\u0645\u0646\u2026"
    VpnStep.RECONNECTING -> "\u062f\u0631 \u062d\u0627\u0644 \u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f\u2026"
    VpnStep.CONNECTED -> "\u0645\u062a\u0635\u0644 \u0634\u062f"
    VpnStep.IDLE -> ""
    VpnStep.STOPPING -> "\u062f\u0631 \u062d\u0627\u0644 \u0642\u0637\u0639 \u0627\u062a\u0635\u0627\u0644\u2026"
    VpnStep.ERROR -> "\u0627\u062a\u0635\u0627\u0644 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f"
    VpnStep.PERMANENT_ERROR -> "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644"
}

/**
 * Returns a user-facing status title for a [VpnConnectionState].
 * When in RECONNECTING, includes the attempt counter
 * (e.g. "در حال تلاش مجدد… (2 از 5)").
 */
fun VpnConnectionState.toPersianTitle(): String {
    // All three conditions must hold. With attempt 2 and max 5, the counter is added; an attempt
    // or max of 0 skips it.
    if (step == VpnStep.RECONNECTING &&
        reconnectAttempt > 0 &&
        maxReconnectAttempts > 0
    ) {
        // The text before the parentheses matches the RECONNECTING step title.
        return "\u062f\u0631 \u062d\u0627\u0644 \u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f\u2026 ($reconnectAttempt \u0627\u0632 $maxReconnectAttempts)"
    }
    // Any non-reconnecting step, or a zero counter, uses the plain step title.
    return step.toPersianTitle()
}
