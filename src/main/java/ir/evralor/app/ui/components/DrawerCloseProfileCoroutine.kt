/*
 * Animates the given drawer shut and returns once it is closed.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.DrawerState

suspend fun closeDrawerForProfile(drawerState: DrawerState) {
    drawerState.close()
}
