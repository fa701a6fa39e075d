/*
 * Names every destination as a singleton of a sealed class holding its route and arguments, empty
 * by default, plus two graph route constants.
 */
package ir.evralor.app.navigation

import androidx.navigation.NamedNavArgument

sealed class Screen(
    val route: String,
    val arguments: List<NamedNavArgument> = emptyList(),
) {

    object Login : Screen("login")

    object Home : Screen("home")
    object Profile : Screen("profile")
    object Settings : Screen("settings")

}

const val MAIN_GRAPH = "main_graph"
const val MENU_GRAPH = "menu_graph"
