@file:JvmName("ScreenKt")

package ir.evralor.app.navigation

/**
 * Route names for nested graphs; they must not clash with any Screen route.
 */
const val MAIN_GRAPH = "main_graph"
const val MENU_GRAPH = "menu_graph"
