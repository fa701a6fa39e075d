/*
 * Suspends until the given drawer finishes animating to its closed state.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.DrawerState

suspend fun closeDrawerFromCloseButton(drawerState: DrawerState) {
    drawerState.close()
}
