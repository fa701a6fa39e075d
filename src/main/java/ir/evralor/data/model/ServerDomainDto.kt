/*
 * Reads a server's name, domain and separate TUN and TAP ports from JSON into the domain
 * ServerDomain.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.ServerDomain

@JsonClass(generateAdapter = true)
data class ServerDomainDto(
    @Json(name = "name") val name: String?,
    @Json(name = "domain") val domain: String?,
    @Json(name = "port_tun") val portTun: Int?,
    @Json(name = "port_tap") val portTap: Int?
) {
    /**
     * Every field may be absent: null text becomes empty and a null port becomes 0, so a port of 0
     * may mean none was sent.
     */
    fun toServerDomain(): ServerDomain {
        return ServerDomain(
            name = name.orEmpty(),
            domain = domain.orEmpty(),
            portTun = portTun ?: 0,
            portTap = portTap ?: 0
        )
    }
}
