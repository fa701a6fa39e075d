/*
 * One-shot outcomes for the login UI: show a snackbar message, or report a successful login.
 */
package ir.evralor.app.ui.login

sealed interface LoginEffect {
    data class ShowSnack(val message: String) : LoginEffect
    object OnSuccessLogin : LoginEffect
}
