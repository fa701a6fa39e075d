/*
 * User actions the profile screen sends: logout and refresh.
 */
package ir.evralor.app.ui.profile

sealed interface ProfileEvent {
    object OnLogoutClicked : ProfileEvent

    object OnRefresh : ProfileEvent
}
