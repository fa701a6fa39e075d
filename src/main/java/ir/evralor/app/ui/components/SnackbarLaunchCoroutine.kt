/*
 * Shows a snackbar from a new coroutine, so the caller does not wait for it.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchSnackbarMessage(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    launch {
        snackbarHostState.showSnackbar(message)
    }
}
