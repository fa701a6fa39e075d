/*
 * Shows the message and suspends until the snackbar is dismissed, dropping its result.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbarMessage(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    snackbarHostState.showSnackbar(message)
}
