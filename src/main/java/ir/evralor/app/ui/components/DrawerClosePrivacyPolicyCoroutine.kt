/*
 * Suspends the calling coroutine while the passed drawer animates closed.
 */
package ir.evralor.app.ui.components

import androidx.compose.material3.DrawerState

suspend fun closeDrawerForPrivacyPolicy(drawerState: DrawerState) {
    drawerState.close()
}
