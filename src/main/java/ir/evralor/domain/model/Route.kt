/*
 * Holds an address string paired with an integer prefix, one route entry.
 */
package ir.evralor.domain.model

data class Route(
    val ip : String,
    val prefix : Int)
