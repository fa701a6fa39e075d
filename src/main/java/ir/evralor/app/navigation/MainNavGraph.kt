/*
 * Builds the app's Compose navigation host. It holds a login screen and a nested drawer graph with
 * home, settings and profile, and the stored login flag picks which one opens first. View models
 * can be scoped to the drawer graph's back stack entry, so the screens inside it share them;
 * rememberDrawerViewModel returns such a model only while the current destination is inside that
 * graph.
 */
package ir.evralor.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import ir.evralor.app.ui.components.DrawerLayout
import ir.evralor.app.ui.components.DrawerViewModel
import ir.evralor.app.ui.home.HomeScreen
import ir.evralor.app.ui.home.HomeViewModel
import ir.evralor.app.ui.login.LoginScreen
import ir.evralor.app.ui.profile.ProfileScreen
import ir.evralor.app.ui.settings.SettingsScreen
import ir.evralor.shared.DevicePreference

@Composable
fun MainNavGraph(
    navController: NavHostController,
    devicePreference: DevicePreference
) {
    val startDestination = if (devicePreference.isUserLoggedIn) MENU_GRAPH else Screen.Login.route

    // Keyed on navController and devicePreference, so the same builder lambda is passed on each
    // recomposition and NavHost can reuse the graph it built.
    val navGraph: NavGraphBuilder.() -> Unit = remember(navController, devicePreference) {
        {
            composable(Screen.Login.route) {
                val handleClose = remember { { } }
                val handleLogin = remember(navController) {
                    { navController.navigate(MENU_GRAPH) { popUpTo(MAIN_GRAPH) { inclusive = true }; launchSingleTop = true } }
                }
                LoginScreen(onBackClicked = handleClose, onSuccessLogin = handleLogin)
            }

            navigation(startDestination = Screen.Home.route, route = MENU_GRAPH) {
                composable(Screen.Home.route) { backStackEntry ->
                    val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(MENU_GRAPH) }
                    // Owned by the graph entry, HomeViewModel keeps its state while the user moves
                    // between drawer screens.
                    val homeViewModel: HomeViewModel = hiltViewModel(parentEntry)
                    DrawerLayout(navController = navController, devicePreference = devicePreference) {
                        val handleOpenDrawer = remember { { } }
                        HomeScreen(viewModel = homeViewModel, onBackClicked = handleOpenDrawer)
                    }
                }

                composable(Screen.Settings.route) {
                    DrawerLayout(navController = navController, devicePreference = devicePreference) {
                        val handleBack = remember(navController) {
                            { navController.navigate(Screen.Home.route) { popUpTo(MENU_GRAPH); launchSingleTop = true } }
                        }
                        SettingsScreen(onBackClicked = handleBack)
                    }
                }

                composable(Screen.Profile.route) {
                    DrawerLayout(navController = navController, devicePreference = devicePreference) {
                        val handleBack = remember(navController) {
                            { navController.navigate(Screen.Home.route) { popUpTo(MENU_GRAPH); launchSingleTop = true } }
                        }
                        ProfileScreen(onBackClicked = handleBack)
                    }
                }
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        route = MAIN_GRAPH,
        builder = navGraph
    )
}

@Composable
fun rememberDrawerViewModel(navController: NavHostController): DrawerViewModel? {
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = currentBackStackEntry?.destination

    // Walks from the destination up through its parent graphs; a null destination yields null,
    // which the == true check turns into false.
    val isInDrawerGraph = currentDestination?.hierarchy?.any {
        it.route == MENU_GRAPH
    } == true

    if (!isInDrawerGraph) return null

    // getBackStackEntry throws if the route is absent; the check above guarantees MENU_GRAPH is on
    // the stack.
    val parentEntry = remember(currentBackStackEntry) {
        navController.getBackStackEntry(MENU_GRAPH)
    }
    return hiltViewModel(parentEntry)
}
