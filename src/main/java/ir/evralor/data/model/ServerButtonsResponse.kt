/*
 * Moshi-generated adapter reads the JSON "data" array of server buttons into servers.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerButtonsResponse(
    @Json(name = "data") val servers: List<ServerButtonDto>
)
