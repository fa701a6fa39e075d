package ir.evralor.app.ui.settings

/**
 * One-shot outcomes for the settings screen, separate from the persistent SettingState.
 */
sealed interface SettingEffect {
    object ClearCache : SettingEffect
    data class CopyToClipboard(val data: String) : SettingEffect
    data class ShowSnack(val message: String) : SettingEffect
}
