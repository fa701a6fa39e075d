/*
 * Drives the profile screen: the cached expire date is shown at once, then results from the
 * subscription use case flow into the state, switching the loading flags and filling in traffic
 * figures. The UI sends events through onEvent, and refresh and logout each start a safeLaunch
 * block that collects a DataState flow. Logout errors go out as one-time snack effects, while
 * logout success tells authStateManager.
 */
package ir.evralor.app.ui.profile

import androidx.lifecycle.ViewModel
import ir.evralor.app.utils.safeLaunch
import ir.evralor.domain.auth.IAuthStateManager
import ir.evralor.domain.common.DataState
import ir.evralor.domain.usecase.GetUserSubscriptionUseCase
import ir.evralor.domain.usecase.LogoutUserUseCase
import ir.evralor.shared.DevicePreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val getUserSubscriptionUseCase: GetUserSubscriptionUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val devicePreference: DevicePreference,
    private val authStateManager: IAuthStateManager
) : ViewModel() {

    private val _state = MutableStateFlow(ProfileState())
    val state = _state.asStateFlow()

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, so a logout
     * error reaches the user only while the screen is collecting.
     */
    private val _effect = MutableSharedFlow<ProfileEffect>()
    val effect = _effect.asSharedFlow()

    init {
        // 1. Load cached expire date instantly
        _state.update { it.copy(expireDate = devicePreference.expireDate) }

        // 2. Fetch fresh subscription data
        getActiveSubscription(isRefresh = false)
    }

    fun onEvent(event: ProfileEvent) {
        when (event) {
            ProfileEvent.OnRefresh -> getActiveSubscription(isRefresh = true)
            ProfileEvent.OnLogoutClicked -> logoutUser()
        }
    }

    /**
     * isRefresh decides which flag Loading sets: true gives isRefreshing = true and isLoading =
     * false for pull-to-refresh, and false gives the opposite for the first load from init.
     */
    private fun getActiveSubscription(isRefresh: Boolean) = safeLaunch {
        getUserSubscriptionUseCase.invoke().collect { result ->
            when (result) {
                is DataState.Loading -> _state.update {
                    it.copy(
                        isLoading = !isRefresh,
                        isRefreshing = isRefresh
                    )
                }

                is DataState.Success -> {
                    // The fresh expire date replaces the cached one, and totalTraffic and
                    // usedTraffic come from maxDownloadLimit and downloaded.
                    _state.update {
                        it.copy(
                            isInitialLoading = false,
                            isLoading = false,
                            isRefreshing = false,
                            expireDate = result.data.expireDate,
                            totalTraffic = result.data.maxDownloadLimit,
                            usedTraffic = result.data.downloaded
                        )
                    }
                }

                is DataState.Error -> {
                    // Only the flags are cleared, so the cached expire date and any earlier
                    // traffic values stay on screen.
                    _state.update { it.copy(isInitialLoading = false, isLoading = false, isRefreshing = false) }
                }
            }
        }
    }

    private fun logoutUser() = safeLaunch {
        logoutUserUseCase.invoke().collect { result ->
            when (result) {
                is DataState.Loading -> _state.update { it.copy(isLoading = true) }
                is DataState.Success -> {
                    _state.update { it.copy() }

                    // Notify app of logout
                    authStateManager.notifyLogout()
                }

                is DataState.Error -> {
                    // A null errorModel or null message falls back to "Unknown Error".
                    _effect.emit(ProfileEffect.ShowSnack(result.errorModel?.message ?: "Unknown Error"))
                    _state.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}
