/*
 * Acts on the result of a notification-permission request. When the permission is refused, it
 * shows a warning snackbar. When it is granted, it asks the view model to connect the VPN with the
 * held activity, or warns if no activity is held.
 */
package ir.evralor.app.ui.home

import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationPermissionHandler(
    private val granted: Boolean,
    private val snackHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val activity: Activity?,
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        if (!granted) {
            snackHostState.showSnackbar(
                message = "مجوز نوتیفیکیشن لازم است برای اتصال سرویس",
            )
        } else {
            // This is launched in the given scope, so run returns without waiting for the connect
            // event or the fallback snackbar.
            coroutineScope.launch {
                if (activity != null) {
                    viewModel.onEvent(HomeEvent.ConnectVPN(activity))
                } else {
                    snackHostState.showSnackbar(
                        message = "خطا در دسترسی به مجوز نوتیفیکیشن: لطفاً برنامه را دوباره باز کنید."
                    )
                }
            }
        }
    }
}
