/*
 * Immutable state holding the server ping results and three flags, which default to an empty list
 * and false.
 */
package ir.evralor.app.ui.settings

data class SettingState(
    val servers: List<PingResult> = emptyList(),
    val testRequested: Boolean = false,
    val isChecking: Boolean = false,
    val isLoading: Boolean = false,
)
