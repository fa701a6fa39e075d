package ir.evralor.app.ui.profile

/**
 * One-shot messages for the profile screen, separate from the persistent ProfileState.
 */
sealed interface ProfileEffect {
    data class ShowSnack(val message: String) : ProfileEffect
}
