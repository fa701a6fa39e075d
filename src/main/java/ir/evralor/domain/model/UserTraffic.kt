/*
 * Carries the downloaded amount and its limit: the traffic fields of UserSession, without the
 * session id or expiry.
 */
package ir.evralor.domain.model

data class UserTraffic(
    val downloaded : Long,
    val maxDownloadLimit : Long
)
