/*
 * Holds a login reply in which every field is optional; any key absent from the JSON stays null by
 * its default.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponseDto(
    @Json(name = "access_token") val accessToken: String? = null,
    @Json(name = "session") val userSession: UserSessionDto? = null,
    @Json(name = "user_id") val userId: Long? = null,
    @Json(name = "message") val message: String? = null
)
