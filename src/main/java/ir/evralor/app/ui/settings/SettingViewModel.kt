/*
 * Runs a settings screen that fetches a TLS config text, pulls server hosts out of it and pings
 * them all at once; it also copies the VPN logs to the clipboard. Screen data lives in an
 * immutable SettingState held in a StateFlow, and one-off UI actions go out through a SharedFlow
 * of effects. Events enter through onEvent. A test request fetches the servers only while the list
 * is empty, and later requests re-ping the cached list. The isLoading and isChecking flags keep
 * fetches and ping runs from overlapping.
 */
package ir.evralor.app.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.evralor.app.utils.safeLaunch
import ir.evralor.domain.common.DataState
import ir.evralor.domain.usecase.GetConfigTlsUseCase
import ir.evralor.shared.PingUtils
import ir.evralor.vpn.VpnBridge
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingViewModel
    @Inject
    constructor(
        private val getConfigTlsUseCase: GetConfigTlsUseCase,
        private val vpnBridge: VpnBridge,
    ) : ViewModel() {
        private val _state: MutableStateFlow<SettingState> = MutableStateFlow(SettingState())
        val state: StateFlow<SettingState> = _state.asStateFlow()
        // With no replay or buffer, emit suspends until current collectors take the effect, and an
        // effect emitted while nothing collects is lost.
        private val _effect: MutableSharedFlow<SettingEffect> =
            MutableSharedFlow()
        val effect: SharedFlow<SettingEffect> = _effect.asSharedFlow()

        fun onEvent(event: SettingEvent) {
            when (event) {
                SettingEvent.OnRequestTest -> getServerDomains()

                SettingEvent.OnLogRequest -> {
                    // The log is read before clearLogs so the copied text still has its content;
                    // clearing first would copy what remains after clearing.
                    safeLaunch {
                        val fullLog = vpnBridge.logs
                        _effect.emit(SettingEffect.CopyToClipboard(fullLog))
                        _effect.emit(SettingEffect.ShowSnack(message = "لیست گزارش کپی شد"))
                        vpnBridge.clearLogs()
                    }
                }
            }
        }

        private fun getServerDomains(): Job =
            safeLaunch {
                // Repeated taps during a fetch or a ping run return here, so no second fetch or
                // run starts.
                if (_state.value.isLoading || _state.value.isChecking) return@safeLaunch
                if (_state.value.servers.isNotEmpty()) {
                    startPingTest()
                } else {
                    _state.update { it.copy(isLoading = true) }
                    // Only Success and Error states are acted on; any other state the use case
                    // emits is ignored.
                    getConfigTlsUseCase().collect { dataState ->
                        if (dataState is DataState.Success) {
                            val rawText = dataState.data
                            Log.i("qqq", "getConfigTlsUseCase: " + rawText)
                            val pingList = parseTlsToPingList(rawText)

                            // A successful parse always yields at least the two DNS rows, so later
                            // requests skip the fetch and go straight to pinging.
                            _state.update { it.copy(servers = pingList, isLoading = false, testRequested = true) }
                            startPingTest()
                        }
                        if (dataState is DataState.Error) {
                            _effect.emit(
                                SettingEffect.ShowSnack(
                                    dataState.errorModel?.message ?: "خطا در دریافت سرور ها"
                                ),
                            )
                            // The flag is reset so that a later request can fetch again.
                            _state.update { it.copy(isLoading = false) }
                        }
                    }
                }
            }

        // Collects the unique hosts of all "connect = host:port" lines; two public DNS servers always come first.
        private fun parseTlsToPingList(rawText: String): MutableList<PingResult> {
            // The host is captured up to the first colon or whitespace, so "connect =
            // example.com:443" yields "example.com".
            val domainRegex = Regex("""connect\s*=\s*([^:\s]+)""")
            // The set drops duplicate hosts and keeps them in first-seen order.
            val uniqueDomains = mutableSetOf<String>()

            domainRegex.findAll(rawText).forEach { match ->
                uniqueDomains.add(match.groupValues[1])
            }

            val finalList = mutableListOf<PingResult>()
            // Each address comes from a system property and falls back to the given literal when
            // the property is unset.
            finalList.add(PingResult("Google DNS", System.getProperty("evralor.dns.google", "8.8.8.8")))
            finalList.add(PingResult("Cloudflare", System.getProperty("evralor.dns.cloudflare", "1.1.1.1")))

            // The display name is the first label capitalised, so "example.com" becomes "Example".
            uniqueDomains.forEach { domain ->
                val name = domain.substringBefore(".").replaceFirstChar { it.uppercaseChar() }
                finalList.add(PingResult(name, domain))
            }

            return finalList
        }

        private fun startPingTest() {
            if (_state.value.isChecking) return

            viewModelScope.launch(Dispatchers.IO) {
                _state.update {
                    it.copy(isChecking = true)
                }
                // Each server in the current list is pinged in its own async child on the IO
                // dispatcher, and its row updates as soon as its own result arrives.
                _state.value.servers.map { server ->
                    async {
                        val latency = PingUtils.getPing(server.address)
                        updateServerPing(server.address, latency)
                    }
                }.awaitAll()
                _state.update {
                    it.copy(isChecking = false)
                }
            }

        }

        private fun updateServerPing(
            address: String,
            pingValue: String,
        ) {
            _state.update { current ->
                current.copy(
                    servers =
                        current.servers.map {
                            // Rows are matched by address, so each result reaches every row with
                            // that address.
                            if (it.address == address) {
                                // A result containing "Timeout" or "Error" marks the row as
                                // failed, and any other string counts as success.
                                val isSuccess = !pingValue.contains("Timeout") && !pingValue.contains("Error")
                                it.copy(ping = pingValue, isSuccess = isSuccess)
                            } else {
                                it
                            }
                        },
                )
            }
        }
    }
