/*
 * User input sent to the login logic: a submit, or a new username or password value.
 */
package ir.evralor.app.ui.login

sealed interface LoginEvent {
    object OnSubmit : LoginEvent

    data class UpdateUsername(val username: String) : LoginEvent
    data class UpdatePassword(val password: String) : LoginEvent
}
