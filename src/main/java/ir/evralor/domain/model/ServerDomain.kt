/*
 * Pairs a named domain with two integer ports, one for tun and one for tap.
 */
package ir.evralor.domain.model

data class ServerDomain(
    val name : String,
    val domain : String,
    val portTun : Int,
    val portTap : Int
)
