package ir.evralor.domain.model

/**
 * The body of POST /api/login.
 */
data class LoginRequest(
    val username: String,
    val password: String
)
