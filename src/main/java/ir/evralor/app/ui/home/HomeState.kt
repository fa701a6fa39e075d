/*
 * Holds the home screen's state as a single data class: loading flags, the game, server and
 * protocol lists, the user's current choices, and VPN connection figures.
 */
package ir.evralor.app.ui.home

import ir.evralor.domain.model.GameButton
import ir.evralor.domain.model.Protocol
import ir.evralor.domain.model.Route
import ir.evralor.domain.model.ServerButton
import ir.evralor.domain.model.ServerDomain
import ir.evralor.vpn.model.TunnelStats
import ir.evralor.vpn.model.VpnConnectionState

/**
 * Every property has a default, so HomeState() gives a starting value with the LOADING screen,
 * empty lists, nothing selected, connect disabled, pingMs of -1 and zero uptime. Because every
 * property is a val, a changed state is a new instance, for example one made with the data class
 * copy function.
 */
data class HomeState(
    // General
    val screenState: HomeScreenState = HomeScreenState.LOADING,
    val isDomainLoading: Boolean = false,
    val isRoutesLoading: Boolean = false,

    // Data
    val games: List<GameButton> = emptyList(),
    val servers: List<ServerButton> = emptyList(),
    val protocols: List<Protocol> = emptyList(),
    val selectedGame: GameButton? = null,
    val selectedGameRoutes: List<Route> = emptyList(),
    val selectedGameBackground: String? = null,

    // User Selection
    val selectedServer: ServerButton? = null,
    val selectedServerDomain: ServerDomain? = null,
    val selectedProtocol: Protocol? = null,
    val isConnectEnabled: Boolean = false,

    // VPN State
    val vpnState: VpnConnectionState = VpnConnectionState(),
    val permanentErrorMsg: String? = null,
    val pingMs: Long = -1L,
    val tunnelStats: TunnelStats = TunnelStats(),
    val uptimeSec: Int = 0
)
