/*
 * Lists inputs the home screen sends to its logic: connecting or disconnecting the VPN, reporting
 * a permission result, choosing a server, game or protocol, and loading initial data.
 */
package ir.evralor.app.ui.home

import android.app.Activity
import ir.evralor.domain.model.GameButton
import ir.evralor.domain.model.Protocol
import ir.evralor.domain.model.ServerButton

sealed class HomeEvent {
    data class ConnectVPN(val activity : Activity) : HomeEvent()
    data class PermResult(val isGranted : Boolean) : HomeEvent()
    object DisconnectVPN : HomeEvent()
    data class SelectServer(val server: ServerButton) : HomeEvent()
    data class SelectGame(val game: GameButton) : HomeEvent()
    data class SelectProtocol(val protocol: Protocol) : HomeEvent()
    object LoadInitialData : HomeEvent()
}
