package ir.evralor.app.ui.home

import android.content.Context
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.evralor.app.utils.safeLaunch
import ir.evralor.domain.common.DataState
import ir.evralor.domain.model.GameButton
import ir.evralor.domain.model.Protocol
import ir.evralor.domain.model.ServerButton
import ir.evralor.domain.usecase.GetGameButtonsUseCase
import ir.evralor.domain.usecase.GetGameRoutesUseCase
import ir.evralor.domain.usecase.GetProtocolsUseCase
import ir.evralor.domain.usecase.GetServerButtonsUseCase
import ir.evralor.domain.usecase.GetServerDomainUseCase
import ir.evralor.shared.DevicePreference
import ir.evralor.vpn.VpnBridge
import ir.evralor.vpn.model.VpnParams
import ir.evralor.vpn.model.VpnStep
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * HomeViewModel — مغز متفکر صفحه اصلی.
 *
 * نقش اصلی:
 * ۱. اتصال لایه UI به لایه Domain (UseCases)
 * ۲. مدیریت لایف‌سایکل و وضعیت عملیات‌های ناهمگام
 * ۳. انتشار تغییرات وضعیت (StateFlow) و رویدادهای یکباره (SharedFlow)
 *
 * رفتار:
 * - مقداردهی اولیه با لود همزمان دیتا
 * - جلوگیری از تکرار لود با فلگ `initialized` (idempotent)
 * - بازیابی آخرین بازی، سرور و پروتکل ذخیره‌شده
 */

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val getGameButtonsUseCase: GetGameButtonsUseCase,
    private val getServerButtonsUseCase: GetServerButtonsUseCase,
    private val getProtocolsUseCase: GetProtocolsUseCase,
    private val getServerDomainUseCase: GetServerDomainUseCase,
    private val getGameRoutesUseCase: GetGameRoutesUseCase,
    private val devicePreference: DevicePreference,
    private val vpnBridge: VpnBridge,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    // ---------------------------------------------------------------------------
    // Internal state (private)
    // ---------------------------------------------------------------------------

    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    /**
     * There is no replay or buffer. An effect emitted while no one is collecting is dropped, and
     * it is not shown again later.
     */
    private val _effect = MutableSharedFlow<HomeEffect>()
    val effect: SharedFlow<HomeEffect> = _effect.asSharedFlow()

    private var initialized = false

    /**
     * شروع گوش دادن به وضعیت، پینگ، آمار و زمان اتصال VPN.
     */
    init {
        observeVpnState()
        observePing()
        observeStats()
        observeUptime()
    }

    /**
     * زمان اتصال رو مستقل از uptime تانل محاسبه می‌کنه.
     * uptime = elapsed فعلی - زمان وصل شدن
     */
    private fun observeUptime() {
        viewModelScope.launch {
            vpnBridge.connectedAtElapsedMs
                .flatMapLatest { connectedAt ->
                    if (connectedAt == null) flowOf(0)
                    else flow {
                        while (true) {
                            // Integer division truncates to whole seconds. For example,
                            // connectedAt 5000 and now 12 700 give 7. A negative difference is
                            // clamped to 0.
                            emit(((SystemClock.elapsedRealtime() - connectedAt) / 1000).toInt().coerceAtLeast(0))
                            delay(1000.milliseconds)
                        }
                    }
                }
                .collect { secs -> _state.update { it.copy(uptimeSec = secs) } }
        }
    }

    private fun observeVpnState() {
        viewModelScope.launch {
            vpnBridge.status.collect { vpnState ->
                _state.update {
                    it.copy(
                        vpnState         = vpnState,
                        permanentErrorMsg = when (vpnState.step) {
                            // The error text stays through all other steps and is cleared only
                            // when a new connection attempt starts.
                            VpnStep.PERMANENT_ERROR -> vpnState.message
                            // هنگام Connecting پاک میشه
                            VpnStep.CONNECTING -> null
                            else -> it.permanentErrorMsg
                        },
                    )
                }
            }
        }
    }

    private fun observePing() {
        viewModelScope.launch {
            vpnBridge.pingMs.collect { ms ->
                _state.update { it.copy(pingMs = ms) }
            }
        }
    }

    private fun observeStats() {
        viewModelScope.launch {
            vpnBridge.tunnelStats.collect { stats ->
                _state.update { it.copy(tunnelStats = stats) }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Public event handler
    // ---------------------------------------------------------------------------

    fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.LoadInitialData  -> onInit()
            is HomeEvent.SelectGame       -> selectGame(event.game)
            is HomeEvent.SelectServer     -> selectServer(event.server)
            is HomeEvent.SelectProtocol   -> selectProtocol(event.protocol)
            is HomeEvent.ConnectVPN       -> onConnectClicked(event)
            is HomeEvent.DisconnectVPN    -> disconnectVpn()
            is HomeEvent.PermResult       -> onVpnPermissionResult(event.isGranted)
        }
    }

    /**
     * لود اولیه فقط تا اولین لود موفق انجام میشه.
     */
    private fun onInit() {
        // Prevents reloading and resetting selections, for example when the screen sends
        // LoadInitialData again after recreation.
        if (initialized) return
        loadInitialData()
    }

    // ---------------------------------------------------------------------------
    // Private — Initial load
    // ---------------------------------------------------------------------------

    /**
     * لود همزمان بازی‌ها، سرورها و پروتکل‌ها (combine).
     * صبر برای نتیجه با withTimeout + first().
     * بازیابی آخرین انتخاب‌های ذخیره‌شده.
     */
    private fun loadInitialData() = safeLaunch {
        // The last three screen states are LOADING, then CONTENT, or ERROR from the catch block.
        _state.update { it.copy(screenState = HomeScreenState.LOADING) }

        try {
            // A timeout throws TimeoutCancellationException, which is an Exception, so the catch
            // below also turns a slow load into the ERROR screen.
            withTimeout(10000.milliseconds) {
                // combine emits only after every source has emitted at least once. first then
                // waits until none is Loading.
                val (gamesState, serversState, protocolsState) = combine(
                    getGameButtonsUseCase(),
                    getServerButtonsUseCase(),
                    getProtocolsUseCase(),
                    ::Triple,
                ).first { triple ->
                    // صبر تا اینکه همه به حالت Success یا Error برسند (خروج از Loading)
                    triple.first !is DataState.Loading &&
                    triple.second !is DataState.Loading &&
                    triple.third !is DataState.Loading
                }

                // If even one source fails, the whole load fails. This check runs before the
                // Success check, so partial data is never shown.
                if (gamesState is DataState.Error || serversState is DataState.Error || protocolsState is DataState.Error) {
                    throw Exception("Data fetch failed")
                }

                if (gamesState is DataState.Success && serversState is DataState.Success && protocolsState is DataState.Success) {
                    // This is set only when all three are Success. Any error or timeout leaves it
                    // false, so a later LoadInitialData runs the whole load again.
                    initialized = true
                    
                    val savedProtocolId = devicePreference.lastProtocol
                    val initialProtocol = if (savedProtocolId != null) {
                        // If the saved protocol is no longer offered, this falls back to the first
                        // one. An empty list gives null, and connectToVpn then refuses to start.
                        protocolsState.data.find { it.id == savedProtocolId } ?: protocolsState.data.firstOrNull()
                    } else {
                        protocolsState.data.firstOrNull()
                    }

                    // Unlike the protocol, game and server have no fallback. If the saved value is
                    // missing from the list, nothing is selected.
                    val initialGame = devicePreference.lastGame?.let { gameName ->
                        gamesState.data.find { it.name == gameName }
                    }
                    val initialServer = devicePreference.lastServer?.let { serverId ->
                        serversState.data.find { it.id == serverId }
                    }

                    // اجرای منطق انتخاب داده‌های اولیه (خارج از updateState)
                    initialGame?.let { selectGame(it) }
                    initialServer?.let { selectServer(it) }

                    // Lists and the protocol are written in a single update so the UI never sees
                    // CONTENT with empty lists.
                    _state.update { current ->
                        current.copy(
                            screenState      = HomeScreenState.CONTENT,
                            games            = gamesState.data,
                            servers          = serversState.data,
                            protocols        = protocolsState.data,
                            selectedProtocol = initialProtocol,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            _state.update { it.copy(screenState = HomeScreenState.ERROR) }
        }
    }

    // ---------------------------------------------------------------------------
    // Private — Connection flow
    // ---------------------------------------------------------------------------

    /**
     * ابتدا مجوز نوتیفیکیشن (Android 13+) و سپس مجوز VPN بررسی می‌شود.
     * اگر مجوز نوتیفیکیشن داده نشده، درخواست آن ارسال و عملیات متوقف می‌شود.
     */
    private fun onConnectClicked(event: HomeEvent.ConnectVPN) = safeLaunch {
        // برای Android 13+ (API 33+) باید مجوز نوتیفیکیشن درخواست شود
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionStatus = ContextCompat.checkSelfPermission(
                appContext,
                android.Manifest.permission.POST_NOTIFICATIONS,
            )
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                // Returns without checking VPN permission. Connecting has to be requested again
                // once notifications are allowed.
                _effect.emit(HomeEffect.RequestNotificationPermission)
                return@safeLaunch
            }
        }

        // مجوز نوتیفیکیشن داده شده، حالا مجوز VPN را چک کن
        val prepIntent = VpnService.prepare(event.activity)
        // prepare returns null when VPN consent is already held, so no system dialog is needed.
        if (prepIntent == null) {
            // Runs in its own coroutine through safeLaunch rather than inline.
            onVpnPermissionResult(granted = true)
        } else {
            _effect.emit(HomeEffect.RequestVpnPermission(prepIntent))
        }
    }

    private fun onVpnPermissionResult(granted: Boolean) = safeLaunch {
        if (granted) connectToVpn()
        else _effect.emit(HomeEffect.ShowSnack("Permission denied"))
    }

    /**
     * شروع تلاش برای اتصال به سرور.
     * بررسی شرایط (دامنه، روت‌ها، پروتکل) و ارسال به VpnBridge.
     */
    private fun connectToVpn() = safeLaunch {
        val domain   = state.value.selectedServerDomain
        val routes   = state.value.selectedGameRoutes
        val protocol = state.value.selectedProtocol

        // اگر پارامترهای لازم اتصال وجود نداشته باشند، عملیات را متوقف می‌کنیم
        if (domain == null || routes.isEmpty() || protocol == null) {
            // Nothing is sent to VpnBridge unless all three values are present.
            Log.w(TAG, "connectToVpn: domain or routes or protocol missing")
            return@safeLaunch
        }

        try {
            vpnBridge.startVpn(VpnParams(domain, routes, protocol))
        } catch (e: Exception) {
            Log.e(TAG, "connectToVpn exception", e)
            // A blank or null exception message falls back to a generic connection error text.
            _effect.emit(HomeEffect.ShowSnack(e.message ?: "خطا در اتصال"))
        }
    }

    /**
     * توقف اتصال فعلی و پاکسازی منابع VPN.
     */
    private fun disconnectVpn() = safeLaunch {
        try {
            // Failures are only logged; the user is not shown any message.
            vpnBridge.stopVpn()
        } catch (e: Exception) {
            Log.e(TAG, "disconnectVpn exception", e)
        }
    }

    // ---------------------------------------------------------------------------
    // Private — Data flows
    // ---------------------------------------------------------------------------

    /**
     * انتخاب بازی و واکشی Routes مربوطه.
     * - خطا → اسنک بار + حالت قبلی حفظ میشه.
     */
    private fun selectGame(game: GameButton) = safeLaunch {
        // The choice is saved before routes are fetched, so it is kept even if the fetch fails.
        devicePreference.lastGame = game.name
        _state.update {
            it.copy(
                selectedGame       = game,
                isRoutesLoading    = true,
                selectedGameBackground = game.backgroundImage,
            )
        }
        getGameRoutesUseCase(game.name).collect { result ->
            // An answer for a game that is no longer selected is dropped.
            if (_state.value.selectedGame != game) return@collect
            when (result) {
                is DataState.Success -> {
                    _state.update {
                        it.copy(
                            isRoutesLoading     = false,
                            selectedGameRoutes  = result.data,
                        )
                    }
                    checkConnectEnabled()
                }
                is DataState.Error -> {
                    // On error, no routes are kept, so the previous game's routes can't be used.
                    _effect.emit(
                        HomeEffect.ShowSnack(
                            result.errorModel?.message ?: "خطا در دریافت روت\u200cها"
                        )
                    )
                    _state.update { it.copy(isRoutesLoading = false, selectedGameRoutes = emptyList()) }
                    checkConnectEnabled()
                }
                is DataState.Loading -> Unit
            }
        }
    }

    /**
     * انتخاب سرور و واکشی دامنه.
     */
    private fun selectServer(server: ServerButton) = safeLaunch {
        // Saved before the domain fetch, so a failed fetch still restores this server on the next
        // launch.
        devicePreference.lastServer = server.id
        _state.update {
            it.copy(
                selectedServer  = server,
                isDomainLoading = true,
            )
        }
        getServerDomainUseCase(server.id).collect { result ->
            // An answer for a server that is no longer selected is dropped.
            if (_state.value.selectedServer != server) return@collect
            when (result) {
                is DataState.Success -> {
                    _state.update {
                        it.copy(
                            isDomainLoading      = false,
                            selectedServerDomain = result.data,
                        )
                    }
                    checkConnectEnabled()
                }
                is DataState.Error -> {
                    _effect.emit(
                        HomeEffect.ShowSnack(
                            result.errorModel?.message ?: "خطا در دریافت دامنه"
                        )
                    )
                    // On error, no domain is kept, so the previous server's domain can't be used.
                    _state.update { it.copy(isDomainLoading = false, selectedServerDomain = null) }
                    checkConnectEnabled()
                }
                is DataState.Loading -> Unit
            }
        }
    }

    private fun selectProtocol(protocol: Protocol) = safeLaunch {
        devicePreference.lastProtocol = protocol.id
        // This does not touch isConnectEnabled, because protocol is not part of that check.
        _state.update { it.copy(selectedProtocol = protocol) }
    }

    // ---------------------------------------------------------------------------
    // Private — State helpers
    // ---------------------------------------------------------------------------

    /**
     * محاسبه isConnectEnabled بر اساس وضعیت فعلی state.
     */
    private fun checkConnectEnabled() {
        // Recomputed after routes or a domain arrive or fail. Protocol is not part of
        // the check; connectToVpn checks it itself.
        _state.update { s ->
            s.copy(
                isConnectEnabled = s.selectedServerDomain != null &&
                                   s.selectedGameRoutes.isNotEmpty() &&
                                   !s.isDomainLoading &&
                                   !s.isRoutesLoading &&
                                   s.screenState == HomeScreenState.CONTENT,
            )
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
