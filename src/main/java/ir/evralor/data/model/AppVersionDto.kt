/*
 * Parses the app-version JSON and converts it to the domain AppVersion, putting sentinel values in
 * place of missing fields.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.AppVersion

@JsonClass(generateAdapter = true)
data class AppVersionDto(
    @Json(name = "current") val current: Int?,
    @Json(name = "minimum") val minimum: Int?,
    @Json(name = "download_url") val downloadUrl: String?,
    @Json(name = "bazaar_url") val bazaarUrl: String? = null,
) {
    /**
     * A missing version becomes -1 and a missing download URL becomes an empty string; a null,
     * empty or blank bazaar_url ends up as null, e.g. " " gives null.
     */
    fun toAppVersion(): AppVersion {
        return AppVersion(
            current = this.current ?: -1,
            minimum = this.minimum ?: -1,
            downloadUrl = this.downloadUrl ?: "",
            bazaarUrl = this.bazaarUrl?.ifBlank { null }
        )
    }
}
