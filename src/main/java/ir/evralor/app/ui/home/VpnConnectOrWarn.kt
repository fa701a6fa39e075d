/*
 * Sends a connect event to the view model with the activity, or shows a warning snackbar when no
 * activity is available.
 */
package ir.evralor.app.ui.home

import android.app.Activity
import androidx.compose.material3.SnackbarHostState

class VpnConnectOrWarn(
    private val activity: Activity?,
    private val snackHostState: SnackbarHostState,
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        if (activity != null) {
            viewModel.onEvent(HomeEvent.ConnectVPN(activity))
        } else {
            // The showSnackbar call suspends run until the message is dismissed.
            snackHostState.showSnackbar(
                message = "خطا در دسترسی به مجوز سیستم: لطفاً برنامه را دوباره باز کنید."
            )
        }
    }
}
