/*
 * Reads the JSON data field into tls; the field is non-null, so a missing value makes parsing
 * fail.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigTlsResponse(
    @Json(name = "data") val tls: String,
)
