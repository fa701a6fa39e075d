package ir.evralor.vpn.model

import ir.evralor.domain.model.Protocol
import ir.evralor.domain.model.Route
import ir.evralor.domain.model.ServerDomain

// ── Tunnel configuration ──────────────────────────────────────────────────

data class VpnParams(
    val server: ServerDomain,
    val gameRoutes: List<Route>,
    val protocol: Protocol,
)
