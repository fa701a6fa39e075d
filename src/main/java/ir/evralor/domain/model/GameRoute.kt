/*
 * Pairs a name with a list of Route values, which may be empty.
 */
package ir.evralor.domain.model

data class GameRoute(val name: String, val routes: List<Route>)
