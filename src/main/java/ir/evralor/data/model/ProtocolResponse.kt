/*
 * Moshi-generated adapter reads the JSON "data" array of protocol entries into protocols.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolResponse(
    @Json(name = "data") val protocols: List<ProtocolDto>
)
