/*
 * Sends a disconnect event to the view model unconditionally, with no activity check.
 */
package ir.evralor.app.ui.home

class VpnDisconnector(
    private val viewModel: HomeViewModel
) {
    fun run() {
        viewModel.onEvent(HomeEvent.DisconnectVPN)
    }
}
