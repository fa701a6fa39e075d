/*
 * Immutable snapshot of the login form. The defaults give empty fields, a disabled submit and no
 * loading.
 */
package ir.evralor.app.ui.login

data class LoginState(
    val username: String = "",
    val password: String = "",
    val isSubmitEnabled: Boolean = false,
    val isLoading: Boolean = false,
)
