/*
 * Keeps only status and message, and both default to null, so a body without them still parses.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmptyResponseDto(
    @Json(name = "status") val status: Int? = null,
    @Json(name = "message") val message: String? = null,
)
