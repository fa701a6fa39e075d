/*
 * Carries out each HomeEffect on the UI side by showing a snackbar, launching the VPN-permission
 * intent, or asking for the notification permission. The launchers and snackbar host come from the
 * caller, and the launch results arrive through the launchers' own callbacks rather than through
 * handle.
 */
package ir.evralor.app.ui.home

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState

class HomeEffectHandler(
    private val snackHostState: SnackbarHostState,
    private val permLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    suspend fun handle(effect: HomeEffect) {
        when (effect) {
            is HomeEffect.ShowSnack -> {
                snackHostState.showSnackbar(effect.message)
            }
            is HomeEffect.RequestVpnPermission -> {
                permLauncher.launch(effect.intent)
            }

            HomeEffect.RequestNotificationPermission -> {
                // Below API 33 nothing is launched, so no permission result callback follows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }
}
