/*
 * Closes the supplied drawer and returns after the close animation completes.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.DrawerState

suspend fun closeDrawerForSettings(drawerState: DrawerState) {
    drawerState.close()
}
