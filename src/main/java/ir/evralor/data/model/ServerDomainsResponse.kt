/*
 * Moshi's generated adapter unwraps the JSON "data" object into a ServerDomainDto; because the
 * field is non-null, parsing fails if "data" is missing or null.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerDomainsResponse(@Json(name = "data") val serverDomain: ServerDomainDto)
