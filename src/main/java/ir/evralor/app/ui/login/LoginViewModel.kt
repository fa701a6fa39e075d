/*
 * Holds the login form state and runs the login request. UI events come in through onEvent: edits
 * to the username and password update the StateFlow and recompute whether submit is allowed. A
 * submit calls the login use case with the current fields through safeLaunch and collects its
 * DataState stream into state changes and one-shot effects.
 */
package ir.evralor.app.ui.login

import android.util.Log
import androidx.lifecycle.ViewModel
import ir.evralor.app.utils.safeLaunch
import ir.evralor.domain.common.DataState
import ir.evralor.domain.model.LoginRequest
import ir.evralor.domain.usecase.LoginUserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUserUseCase: LoginUserUseCase
) : ViewModel() {
    private val _state = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = _state.asStateFlow()

    /**
     * There is no replay buffer, so an effect emitted while nothing collects is dropped, and emit
     * waits for active collectors; the view should collect effect before a submit can fire one.
     */
    private val _effect = MutableSharedFlow<LoginEffect>()
    val effect: SharedFlow<LoginEffect> = _effect.asSharedFlow()

    init {
        _state.update { it.copy(isLoading = false) }
    }

    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.UpdateUsername -> {
                // Submit is enabled only when both fields are non-blank; username "user" with
                // password "  " gives false, since whitespace-only counts as blank.
                _state.update { currentState ->
                    currentState.copy(
                        username = event.username,
                        isSubmitEnabled = !(event.username.isBlank() || currentState.password.isBlank())
                    )
                }
            }

            is LoginEvent.UpdatePassword -> {
                _state.update { currentState ->
                    currentState.copy(
                        password = event.password,
                        isSubmitEnabled = !(event.password.isBlank() || currentState.username.isBlank())
                    )
                }
            }

            LoginEvent.OnSubmit -> {
                submitLogin()
            }
        }
    }

    private fun submitLogin() = safeLaunch {
        // Ignores a submit while a request is in flight; isLoading turns true only after the use
        // case emits Loading.
        if (state.value.isLoading) return@safeLaunch

        // Reads the fields at the moment of submit, so later edits do not change this request.
        loginUserUseCase(
            LoginRequest(state.value.username, state.value.password)
        )
            .collect {
                when (it) {
                    is DataState.Loading -> _state.update {
                        it.copy(
                            isLoading = true
                        )
                    }

                    is DataState.Success -> {
                        val isSuccess = it.data
                        Log.i("qqq", "submitLogin isSuccess: $isSuccess")
                        _effect.emit(LoginEffect.OnSuccessLogin)
                    }

                    is DataState.Error -> {
                        // let runs even on null, so a missing errorModel or message falls back to
                        // "Unknown Error".
                        val errorMessage = it.errorModel?.message.let {
                            Log.i("qqq", "submitLogin: $it")
                            it ?: "Unknown Error"
                        }
                        _effect.emit(
                            LoginEffect.ShowSnack(errorMessage)
                        )
                        _state.update {
                            it.copy(
                                isLoading = false,
                            )
                        }
                    }
                }
            }
    }

}
