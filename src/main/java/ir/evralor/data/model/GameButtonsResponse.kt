/*
 * Moshi-generated adapter reads the JSON "data" array into the games list.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameButtonsResponse(
    @Json(name = "data") val games: List<GameButtonDto>
)
