/*
 * Closes the given drawer, suspending the caller until the close animation ends.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.DrawerState

suspend fun closeDrawerForHome(drawerState: DrawerState) {
    drawerState.close()
}
