/*
 * Reads a session JSON object whose fields may all be absent and turns it into the domain
 * UserSession, so callers never handle nulls.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.UserSession

@JsonClass(generateAdapter = true)
data class UserSessionDto(
    @Json(name = "id") val sessionId: Long?,
    @Json(name = "expire_date") val expireDate: Long?,
    @Json(name = "downloads") val downloaded: Long?,
    @Json(name = "max_download_limit") val maxDownloadLimit: Long?
) {
    fun toUserSession(): UserSession {
        return UserSession(
            sessionId = this.sessionId ?: -1,
            expireDate = this.expireDate ?: 0,
            downloaded = this.downloaded ?: 0,
            maxDownloadLimit = this.maxDownloadLimit ?: 0
        )
    }
}
