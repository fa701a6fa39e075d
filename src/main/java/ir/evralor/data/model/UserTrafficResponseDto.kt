/*
 * Wraps the traffic object under "data", which defaults to null when that key is missing.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTrafficResponseDto(
    @Json(name = "data") val userTraffic: UserTrafficDto? = null
)
