/*
 * Holds a session id, its expiry, the amount downloaded and the download limit, all as Long.
 */
package ir.evralor.domain.model

data class UserSession(
    val sessionId : Long,
    val expireDate : Long,
    val downloaded : Long,
    val maxDownloadLimit : Long
)
