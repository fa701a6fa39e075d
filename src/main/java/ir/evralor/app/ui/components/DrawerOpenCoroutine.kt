/*
 * Suspends until the given drawer has finished animating open.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.DrawerState

suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
