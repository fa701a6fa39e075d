/*
 * Decides at startup whether the splash must force an update, offer one, or continue, and exposes
 * the result as a state flow. Construction runs the version check, and dismissing an optional
 * update stores that version's code so it is not offered again.
 */
package ir.evralor.app.ui.splash

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.evralor.app.BuildConfig
import ir.evralor.app.utils.safeLaunch
import ir.evralor.domain.common.DataState
import ir.evralor.domain.usecase.GetAppVersionUseCase
import ir.evralor.shared.DevicePreference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val devicePreference : DevicePreference
) : ViewModel() {

    private val _state = MutableStateFlow<SplashState>(SplashState.Loading)
    val state: StateFlow<SplashState> = _state.asStateFlow()

    init {
        checkVersion()
    }

    private fun checkVersion() = safeLaunch {

        getAppVersionUseCase().collect {
            if (it is DataState.Success) {
                val data = it.data
                val seenVersion = devicePreference.seenUpdate
                _state.value = when {

                    // VERSION_CODE is the installed app's version code
                    BuildConfig.VERSION_CODE < data.minimum ->
                        SplashState.ForceUpdate(data)

                    // Example: installed 5, current 7, seen 7 gives Ready. Once current becomes 8
                    // and differs from the stored seen code, the offer comes back.
                    BuildConfig.VERSION_CODE < data.current && // is old app (user not in last version)
                            seenVersion != data.current  -> // always new and not seen (all new update wull see)
                        SplashState.OptionalUpdate(data)

                    else ->
                        SplashState.Ready
                }
            }

            // A failed fetch lets the user in rather than leaving the splash stuck on Loading.
            if (it is DataState.Error) {
                _state.value = SplashState.Ready
            }
        }
    }

    /**
     * Storing the offered current code here is what makes later checks skip that same version.
     */
    fun dismissOptionalUpdate(versionCode : Int) = safeLaunch {
        devicePreference.seenUpdate = versionCode
        _state.value = SplashState.Ready
    }
}
