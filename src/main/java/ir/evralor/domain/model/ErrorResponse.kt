/*
 * Optional message and status text; both default to null when omitted.
 */
package ir.evralor.domain.model

data class ErrorResponse(val message: String? = null, val status: String? = null)
