/*
 * Reads download usage and its limit from JSON and turns them into the domain UserTraffic.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.UserTraffic

@JsonClass(generateAdapter = true)
data class UserTrafficDto(
    @Json(name = "downloads") val downloaded: Long?,
    @Json(name = "max_download_limit") val maxDownloadLimit: Long?
) {
    fun toUserTraffic(): UserTraffic {
        return UserTraffic(
            downloaded = this.downloaded ?: 0,
            maxDownloadLimit = this.maxDownloadLimit ?: 0,
        )
    }
}
