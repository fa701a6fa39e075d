/*
 * Lists actions the home screen is asked to perform: permission requests and snackbar messages.
 */
package ir.evralor.app.ui.home

import android.content.Intent

sealed class HomeEffect {
    object RequestNotificationPermission : HomeEffect()
    data class RequestVpnPermission(val intent: Intent) : HomeEffect()
    data class ShowSnack(val message: String) : HomeEffect()
}
