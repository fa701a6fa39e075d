/*
 * Renders a Material 3 bottom bar for the Home and Settings tabs, highlighting whichever tab's
 * route matches the current back stack entry. A tap navigates through the shared controller,
 * popping to the graph's start destination with tab state saved and restored.
 */
package ir.evralor.app.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ir.evralor.shared.R

@Composable
fun BottomNavigationBar(navController: NavHostController) {
    val screens = listOf(
        Screen.Home,
        Screen.Settings,
    )

    // Collected as state so the highlight follows back stack changes; it is null until a
    // destination exists, leaving no item selected.
    val currentRoute =
        navController.currentBackStackEntryAsState().value?.destination?.route
    NavigationBar(
        tonalElevation = 4.dp
    ) {
        screens.forEach { screen ->
            val selected = currentRoute == screen.route
            val onClick = remember(navController, screen) {
                {
                    navController.navigate(screen.route) {
                        // Keep a single copy of each tab and preserve its state across switches
                        val startDestination = navController.graph.findStartDestination()
                        // Removes every entry above the start destination, so the stack holds at
                        // most start plus one tab; saved state lets restoreState bring a tab back
                        // as it was.
                        popUpTo(startDestination.id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
            NavigationBarItem(
                selected = selected,
                onClick = onClick,
                icon = {
                    Icon(
                        painter = painterResource(
                            id = when (screen) {
                                is Screen.Home -> R.drawable.ic_home
                                is Screen.Settings -> R.drawable.ic_settings
                                else -> R.drawable.ic_home
                            }
                        ), contentDescription = screen.route
                    )
                },
                label = {
                    Text(
                        text = when (screen) {
                            is Screen.Home -> "خانه"
                            is Screen.Settings -> "تنظیمات"
                            else -> ""
                        }
                    )
                }
            )
        }
    }
}
