/*
 * Wraps a single non-null accessToken string; data class equality compares by value.
 */
package ir.evralor.domain.model

data class LoginResponse(val accessToken: String)
