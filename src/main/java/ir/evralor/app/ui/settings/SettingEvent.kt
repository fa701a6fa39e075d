/*
 * Declares two stateless singleton events that share the SettingEvent type.
 */
package ir.evralor.app.ui.settings

interface SettingEvent {
    object OnRequestTest : SettingEvent
    object OnLogRequest : SettingEvent
}
