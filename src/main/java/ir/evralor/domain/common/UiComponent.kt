/*
 * Closed set of UI outputs: a titled Dialog, a Toast message, or None.
 */
package ir.evralor.domain.common

sealed class UiComponent {

    data class Dialog(val title: String, val description: String) : UiComponent()

    data class Toast(val message: String) : UiComponent()

    object None : UiComponent()

}
