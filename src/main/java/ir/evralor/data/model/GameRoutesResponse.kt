/*
 * Moshi-generated adapter reads the JSON "data" array of strings into routes.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameRoutesResponse(
    @Json(name = "data") val routes: List<String>
)
