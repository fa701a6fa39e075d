/*
 * Handles each LoginEffect as it is collected. ShowSnack suspends in showSnackbar until the
 * snackbar is dismissed or times out, so later effects wait. OnSuccessLogin calls the supplied
 * callback.
 */
package ir.evralor.app.ui.login

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class LoginEffectCollector(
    private val snackHostState: SnackbarHostState,
    private val onSuccessLogin: () -> Unit
) : FlowCollector<LoginEffect> {
    override suspend fun emit(value: LoginEffect): Unit = when (value) {
        is LoginEffect.ShowSnack -> {
            snackHostState.showSnackbar(value.message)
            // Discards the SnackbarResult so this branch yields Unit, as emit's return type
            // requires.
            Unit
        }
        LoginEffect.OnSuccessLogin -> onSuccessLogin()
    }
}
