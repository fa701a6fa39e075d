/*
 * Splash screen states: loading, a forced or optional update holding the fetched version, or
 * ready.
 */
package ir.evralor.app.ui.splash

import ir.evralor.domain.model.AppVersion

sealed interface SplashState {
    data object Loading : SplashState
    data class ForceUpdate(val version : AppVersion) : SplashState
    data class OptionalUpdate(val version : AppVersion) : SplashState
    data object Ready : SplashState
}
