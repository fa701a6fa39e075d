/*
 * Sends a disconnect event to the view model only when an activity is present, and otherwise shows
 * a warning snackbar.
 */
package ir.evralor.app.ui.home

import android.app.Activity
import androidx.compose.material3.SnackbarHostState

class VpnDisconnectOrWarn(
    private val activity: Activity?,
    private val snackHostState: SnackbarHostState,
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        // The activity is only checked here, and the disconnect event does not carry it.
        if (activity != null) {
            viewModel.onEvent(HomeEvent.DisconnectVPN)
        } else {
            snackHostState.showSnackbar(
                message = "خطا در دسترسی به مجوز سیستم: لطفاً برنامه را دوباره باز کنید."
            )
        }
    }
}
