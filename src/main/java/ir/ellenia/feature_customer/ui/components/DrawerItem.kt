/*
 * Holds one drawer entry's navigation route, icon and label as an immutable value.
 */
package ir.ellenia.feature_customer.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class DrawerItem(val route: String, val icon: ImageVector, val label: String)
