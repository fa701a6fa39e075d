/*
 * Enumerates the home screen's three display states.
 */
package ir.evralor.app.ui.home

enum class HomeScreenState {
    LOADING,
    ERROR,
    CONTENT,
}
