/*
 * Wraps the session object under "data", which stays null when that key is missing.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSubscriptionResponseDto(
    @Json(name = "data") val userSession: UserSessionDto? = null
)
