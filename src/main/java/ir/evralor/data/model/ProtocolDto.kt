/*
 * Reads one protocol entry from JSON and maps it into the domain Protocol, filling missing values
 * with defaults.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.Protocol

@JsonClass(generateAdapter = true)
data class ProtocolDto(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "transport") val transport: String?,
    @Json(name = "port") val port: Int?,
    @Json(name = "mtu") val mtu: Int?,
    @Json(name = "features") val features: Int?
) {
    /**
     * Only id must be present: null text becomes empty, a null port or features becomes 0, and a
     * null mtu becomes 1420, so {"id":3} yields port 0 and mtu 1420.
     */
    fun toProtocol(): Protocol {
        return Protocol(
            id = id,
            title = title.orEmpty(),
            description = description.orEmpty(),
            transport = transport.orEmpty(),
            port = port ?: 0,
            mtu = mtu ?: 1420,
            features = features ?: 0
        )
    }
}
