/*
 * Immutable record of seven fields: four Ints (id, port, mtu, features) and three strings.
 */
package ir.evralor.domain.model

data class Protocol(
    val id: Int,
    val title: String,
    val description: String,
    val transport: String,
    val port: Int,
    val mtu: Int,
    val features: Int
)
