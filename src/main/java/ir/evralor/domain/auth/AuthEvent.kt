package ir.evralor.domain.auth

/**
 * Global auth signals.
 */
sealed class AuthEvent {
    /** User logged out. */
    object Logout : AuthEvent()
    /** Session is no longer authorized. */
    object Unauthorized : AuthEvent()
}
