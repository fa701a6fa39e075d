/*
 * Runs the device VPN: it builds a TUN interface from routes, a protocol and a server domain
 * passed as intent extras, then hands the TUN file descriptor and a ServerConfig to rbpManager. It
 * stays in the foreground with a notification that follows vpnStateManager's status and shows a
 * per-second connected timer. A network callback tracks the best non-VPN internet network and
 * reports real transitions to the native side as kind codes. Start and stop are guarded by the
 * started flag. shutdownVpn tears down in a fixed order on cleanupScope: native stop, TUN close,
 * forced system release, Wi-Fi lock release, then the service itself stops.
 */
package ir.evralor.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.system.OsConstants
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import ir.evralor.domain.common.AppConfig
import ir.evralor.domain.model.Protocol
import ir.evralor.domain.model.Route
import ir.evralor.shared.DevicePreference
import ir.evralor.shared.toDurationString
import ir.evralor.vpn.model.ServerConfig
import ir.evralor.vpn.model.VpnStep
import ir.evralor.vpn.util.LogCollector
import ir.evralor.vpn.util.toPersianTitle

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class GameVpnService : Hilt_GameVpnService() {

    /**
     * Set only after establish() succeeds; shutdownVpn closes it after the native side is stopped.
     */
    private var tun: ParcelFileDescriptor? = null
    /**
     * True from the first accepted start until shutdownVpn, so repeated start intents and repeated
     * stops each take effect once; updateNotification also reads it to stop posting after
     * shutdown.
     */
    private val started = AtomicBoolean(false)

    /**
     * Runs one session's startup, state observer and ticker; each start gets a new one, and
     * shutdownVpn cancels that session's, which also stops the ticker.
     */
    private var vpnScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A separate scope so teardown keeps running after vpnScope is cancelled inside it.
     */
    private val cleanupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** The current session's startup, and the last teardown; each waits for the one before it. */
    private var startJob: Job? = null
    private var cleanupJob: Job? = null

    @Inject lateinit var rbpManager: RBPNativeManager
    @Inject lateinit var appConfig: AppConfig
    @Inject lateinit var logCollector: LogCollector
    @Inject lateinit var devicePreference: DevicePreference

    @Inject lateinit var vpnStateManager: VpnStateManager
    /**
     * Non-null while the connected timer runs; startNotificationTicker checks it so only one
     * ticker exists.
     */
    private var notificationTickerJob: Job? = null

    private var wifiLock: WifiManager.WifiLock? = null

    /**
     * Unregisters the monitor, resets the state to IDLE and, if no stop came first (consent
     * revoked, an early failure), releases the TUN, native side and locks through shutdownVpn.
     */
    override fun onDestroy() {
        Log.i(TAG, "rbp service onDestroy")
        unregisterNetworkMonitor()
        vpnStateManager.update(VpnStep.IDLE)
        shutdownVpn()
        super.onDestroy()
    }

    //-------------------------------
    // Network monitoring for reconnect
    //-------------------------------

    private var currentUnderlying: Network? = null
    private var underlyingBaselineSet = false
    /**
     * Holds one of the NET_KIND_* codes; LOST means no current underlying network.
     */
    private var currentKind: Int = NET_KIND_LOST

    /**
     * Map a NetworkCapabilities to one of the native kind codes. Wi-Fi is
     * checked before cellular, then ethernet; anything else is OTHER.
     */
    private fun kindOf(c: NetworkCapabilities): Int {
        // Order matters when a network has several transports: a network with both Wi-Fi and
        // cellular is reported as WIFI.
        return when {
            c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NET_KIND_WIFI
            c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NET_KIND_CELLULAR
            c.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NET_KIND_ETHERNET
            else -> NET_KIND_OTHER
        }
    }

    /**
     * Used only for logs; code 5 and any unknown value print as LOST.
     */
    private fun kindName(kind: Int): String = when (kind) {
        NET_KIND_WIFI     -> "WIFI"
        NET_KIND_CELLULAR -> "CELLULAR"
        NET_KIND_ETHERNET -> "ETHERNET"
        NET_KIND_OTHER    -> "OTHER"
        else              -> "LOST"
    }

    /**
     * Funnel every NetworkCallback into a single decision point so each
     * underlying-network transition is reported to the native side only
     * when the network or its kind actually changes.
     */
    private fun onUnderlying(network: Network?, kind: Int, why: String) {
        // First callback after register is recorded as the baseline and
        // does not count as a change.
        if (!underlyingBaselineSet) {
            // These fields are only touched on netHandler's main-looper thread, so no locking is
            // needed.
            underlyingBaselineSet = true
            currentUnderlying = network
            currentKind = kind
            Log.i(TAG, "[netmon] baseline network=$network kind=${kindName(kind)}")
            logCollector.append("NETMON", "baseline ${kindName(kind)}")
            return
        }
        // onCapabilitiesChanged fires again for the same network on bandwidth or other capability
        // updates; this check drops those repeats. Example: baseline is Wi-Fi network A; A's
        // bandwidth changes, so nothing is sent; the best network becomes cellular B, so
        // onNetworkChanged(2) is sent.
        if (network == currentUnderlying && kind == currentKind) return
        currentUnderlying = network
        currentKind = kind
        Log.i(TAG, "[netmon] underlying network -> $network kind=${kindName(kind)} ($why)")
        logCollector.append("NETMON", "underlying ${kindName(kind)} ($why)")
        // Only transitions after the baseline reach the native side, with the new kind code or 5
        // for lost.
        rbpManager.onNetworkChanged(kind)
    }

    /**
     * Both the baseline reset and all network callbacks run on this main-looper handler, so they
     * are processed in posting order.
     */
    private val netHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Keeps registration and unregistration paired; unregisterNetworkCallback on a callback that
     * is not registered throws.
     */
    private val netMonitorRegistered = AtomicBoolean(false)
    private val connectivityManager by lazy {
        getSystemService(ConnectivityManager::class.java)
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Capability details arrive on onCapabilitiesChanged.
            Log.i(TAG, "[netmon] network available: $network")
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            val kind = kindOf(capabilities)
            val dl = capabilities.linkDownstreamBandwidthKbps
            val ul = capabilities.linkUpstreamBandwidthKbps
            Log.i(
                TAG,
                "[netmon] capabilities network=$network transport=${kindName(kind)} downKbps=$dl upKbps=$ul",
            )
            // Every capability update funnels here; onUnderlying decides whether it is a real
            // change.
            onUnderlying(network, kind, "available")
        }

        override fun onLost(network: Network) {
            Log.w(TAG, "[netmon] network LOST: $network")
            // A lost network that is not the tracked one, for example an old network after a
            // switch, is ignored so it cannot wipe out the current kind.
            if (network == currentUnderlying) onUnderlying(null, NET_KIND_LOST, "lost")
        }
    }

    /**
     * Watches the best non-VPN internet network: API 31+ uses a
     * best-matching network callback, older versions requestNetwork.
     */
    private fun registerNetworkMonitor() {
        // A second call while registered does nothing, so the baseline is not reset mid-session.
        if (!netMonitorRegistered.compareAndSet(false, true)) return
        // Posted to the same handler as the callbacks and queued before registration, so the reset
        // runs before the first callback and that callback becomes the new baseline.
        netHandler.post {
            // Reset baseline on a fresh start so the first capabilities
            // callback is captured as the baseline again (not as a "change").
            currentUnderlying = null
            currentKind = NET_KIND_LOST
            underlyingBaselineSet = false
        }
        // Internet-capable networks that are not themselves VPNs.
        val req = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The callback follows whichever network best matches the request, so a Wi-Fi to
                // cellular switch shows up as capabilities for a new Network.
                connectivityManager.registerBestMatchingNetworkCallback(req, networkCallback, netHandler)
            } else {
                connectivityManager.requestNetwork(req, networkCallback, netHandler)
            }
        } catch (e: Exception) {
            // Clearing the flag lets a later start try to register again and keeps
            // unregisterNetworkMonitor from unregistering a callback that was never added.
            netMonitorRegistered.set(false)
            Log.e(TAG, "[netmon] register failed: ${e.message}")
            logCollector.append("NETMON", "register failed: ${e.message}")
        }
    }

    private fun unregisterNetworkMonitor() {
        // Runs only if registration succeeded and has not already been undone, so onDestroy after
        // shutdownVpn is a no-op here.
        if (!netMonitorRegistered.compareAndSet(true, false)) return
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (_: Exception) {
            // Already unregistered — ignore.
        }
    }

    companion object {
        /**
         * Routes arrive as comma-separated ip/prefix text, the protocol as JSON for Protocol, and
         * the server domain as plain text; all three are read in startVpnInternal.
         */
        const val EXTRA_ROUTES = "routes"
        const val EXTRA_PROTOCOL = "protocol"
        const val EXTRA_SERVER_DOMAIN = "serverDomain"
        private const val TAG = "rbp"
        private const val CHANNEL_ID = "evralor_channel"
        private const val NOTIF_ID = 101
        const val ACTION_STOP = "ir.evralor.vpn.STOP"

        /**
         * Kind codes passed to rbpManager.onNetworkChanged.
         */
        private const val NET_KIND_WIFI = 1
        private const val NET_KIND_CELLULAR = 2
        private const val NET_KIND_ETHERNET = 3
        private const val NET_KIND_OTHER = 4
        private const val NET_KIND_LOST = 5
    }

    /**
     * Stays -1 until the first onStartCommand.
     */
    private var lastStartId: Int = -1

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "onStartCommand action=${intent?.action}")

        // Track the start id so we can call stopSelf(startId) during shutdown.

        lastStartId = startId
        // A stop intent, including the notification's Disconnect action, never starts the VPN; any
        // other action or a null intent goes to startIfNeeded.
        when (intent?.action) {
            ACTION_STOP -> {
                Log.i(TAG, "ACTION_STOP received")
                shutdownVpn()
                return START_NOT_STICKY
            }
            else -> startIfNeeded(intent)
        }

        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    private fun startIfNeeded(intent: Intent?) {
        // Only the first start takes effect until shutdownVpn clears the flag; later starts are
        // logged and ignored, including their extras.
        if (!started.compareAndSet(false, true)) {
            Log.w(TAG, "VPN already started")
            return
        }

        // Begin watching network transitions immediately.
        registerNetworkMonitor()

        // The channel must exist before the notification passed to startForeground is posted;
        // recreating the same channel id is harmless.
        createNotificationChannel()

        // Seed the foreground notification with the initial step title.
        // Subsequent updates arrive via observeVpnState().
        startForeground(NOTIF_ID, buildNotification(VpnStep.CONNECTING.toPersianTitle()))
        vpnScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        observeVpnState()

        // Building the TUN and starting the native side run off the main thread on Dispatchers.IO,
        // once the previous session's teardown has finished.
        val previousCleanup = cleanupJob
        startJob = vpnScope.launch {
            previousCleanup?.join()
            startVpnInternal(intent)
        }
    }

    private suspend fun startVpnInternal(intent: Intent?) {
        val serverDomain = intent?.getStringExtra(EXTRA_SERVER_DOMAIN)
        // Missing or blank extras stop the service before any TUN is created.
        if (serverDomain.isNullOrBlank()) {
            Log.e(TAG, "serverDomain missing in intent")
            stopSelf()
            return
        }

        val protocolJson = intent?.getStringExtra(EXTRA_PROTOCOL)
            ?: run {
                Log.e(TAG, "protocol missing in intent")
                stopSelf()
                return
            }

        // Gson returns null for empty JSON input, which is handled by the same stop path.
        val protocol = Gson().fromJson(protocolJson, Protocol::class.java)
            ?: run {
                Log.e(TAG, "protocol missing in intent")
                stopSelf()
                return
            }

        val routesStr = intent.getStringExtra(EXTRA_ROUTES)
        // A null or malformed routes extra yields an empty list, not an error.
        val routes = parseRoutes(routesStr)

        val serverConfig = buildServerConfig(serverDomain, protocol)

        Log.i(TAG, "Starting VPN domain=$serverDomain protocol=${protocol.title}")

        // The TUN has one address and IPv4 only, and its MTU comes from the protocol through
        // serverConfig; setBlocking makes reads on the descriptor block.
        val builder = Builder()
            .setSession("Evralor-WG")
            .setBlocking(true)
            .setMtu(serverConfig.mtu)
            .addAddress("10.0.0.2", 32)
            .addDnsServer("1.1.1.1")
            .addDnsServer("8.8.8.8")
            .allowFamily(OsConstants.AF_INET)

        // Only these prefixes are routed into the TUN.
        routes.forEach { route ->
            builder.addRoute(route.ip, route.prefix)
        }

        // API ≥ 29: advertise as non-metered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }

        // setUnderlyingNetworks(null) defers to the system's own choice
        // of underlying network.
        builder.setUnderlyingNetworks(null)

        // establish() returns null when the app is not the prepared VPN, for example after consent
        // was revoked.
        tun = builder.establish()
        if (tun == null) {
            Log.e(TAG, "❌ Failed to establish TUN")
            stopSelf()
            return
        }

        // Hold WIFI_MODE_FULL_HIGH_PERF so the Wi-Fi radio stays out of
        // power-save mode while we tunnel.
        acquireWifiLock()

        // The raw fd is passed on while tun keeps ownership; tun is closed only in shutdownVpn
        // after rbpManager.stop().
        val fd = tun?.fd ?: run {
            Log.e(TAG, "TUN fd is null")
            stopSelf()
            return
        }
        Log.i(TAG, "✅ TUN established fd=$fd")

        // Passes the service itself so the native side can use it as the VpnService.
        rbpManager.start(fd, this, serverConfig)
    }

    private fun observeVpnState() {
        vpnScope.launch {
            // collectLatest abandons work for an older status as soon as a newer one arrives.
            vpnStateManager.status.collectLatest { state ->
                val title = state.toPersianTitle()
                when (state.step) {
                    // CONNECTED drives the dynamic timer.
                    VpnStep.CONNECTED -> startNotificationTicker()

                    // IDLE only stops the timer; the title is not changed.
                    VpnStep.IDLE -> stopNotificationTicker()

                    // The timer is stopped first so it cannot overwrite the reconnecting title.
                    VpnStep.RECONNECTING -> {
                        stopNotificationTicker()
                        updateNotification(title)
                    }

                    VpnStep.ERROR -> {
                        // Keep the service alive instead of tearing the TUN
                        // down; only the notification title changes.
                        stopNotificationTicker()
                        updateNotification(title)
                    }

                    // This is the only state that tears the VPN down; shutdownVpn's guard makes
                    // repeats harmless.
                    VpnStep.PERMANENT_ERROR -> { shutdownVpn() }
                    VpnStep.CONNECTING,
                    VpnStep.AUTHENTICATING,
                    VpnStep.TRANSPORT_CONNECTING,
                    VpnStep.HANDSHAKING -> {
                        updateNotification(title)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Starts the 1Hz notification ticker showing the time elapsed since the
     * session start published in connectedAtElapsedMs.
     */
    private fun startNotificationTicker() {
        // A second CONNECTED while the timer runs leaves the running job in place.
        if (notificationTickerJob?.isActive == true) return
        notificationTickerJob = vpnScope.launch {
            // A new start time restarts the loop from that time; a null time leaves the title
            // unchanged until a time arrives.
            vpnStateManager.connectedAtElapsedMs.collectLatest { startMs ->
                if (startMs == null) return@collectLatest
                while (isActive) {
                    val nowMs = SystemClock.elapsedRealtime()
                    // Uses elapsedRealtime, so wall-clock changes do not affect it. Example: start
                    // 10_000 and now 75_500 give 65 seconds; a start after now gives 0.
                    val secondsElapsed = ((nowMs - startMs) / 1000).toInt().coerceAtLeast(0)
                    // updateNotification drops the post once started is false.
                    val title = VpnStep.CONNECTED.toPersianTitle() + " • " + secondsElapsed.toDurationString()
                    updateNotification(title)
                    delay(1_000)
                }
            }
        }
    }

    private fun stopNotificationTicker() {
        notificationTickerJob?.cancel()
        notificationTickerJob = null
    }
    /**
     * Runs once per session: ACTION_STOP and PERMANENT_ERROR can both reach here, but only the
     * first one that flips started does anything.
     */
    private fun shutdownVpn() {
        // Read before started is cleared, so a start that follows cannot swap in its own.
        val sessionScope = vpnScope
        val sessionStart = startJob
        if (!started.compareAndSet(true, false)) return

        unregisterNetworkMonitor()
        // The notification is removed right away, while the slower teardown continues in the
        // background.
        stopForeground(STOP_FOREGROUND_REMOVE)
        cleanupJob = cleanupScope.launch {
            // A startup still building the TUN finishes first, so nothing it starts outlives this.
            sessionStart?.join()
            // The native side is stopped before the TUN it reads is closed.
            rbpManager.stop()
            tun?.close()
            // Runs after tun is closed so the system is left with no live interface from this
            // service.
            forceReleaseVpnLock()
            releaseWifiLock()
            // Cancelling here stops the state observer and ticker, so no late state can post a
            // notification or call shutdownVpn again.
            sessionScope.cancel()
            // With a start id, the service stops only if no newer start command has arrived since.
            stopSelf(lastStartId)
            Log.w(TAG, "shutdownVpn: complete")
        }
    }

    /**
     * Re-establishes and immediately closes a minimal TUN so the system
     * releases the VPN after our own tun has been closed.
     */
    private fun forceReleaseVpnLock() {
        try {
            Log.w(TAG, "forceReleaseVpnLock: re-establishing minimal tun to force system release")
            // The established interface is never used; closing it straight away is the whole
            // purpose.
            val releaser = Builder()
                .setSession("Evralor-Release")
                .addAddress("10.0.0.2", 32)
                .establish()
            releaser?.close()
        } catch (e: Exception) {
            Log.e(TAG, "forceReleaseVpnLock failed: ${e.message}")
        }
    }

    //-------------------------------
    // Wi-Fi power-save lock
    //-------------------------------

    /**
     * Acquire a WIFI_MODE_FULL_HIGH_PERF lock while the VPN tunnel is up.
     */
    private fun acquireWifiLock() {
        try {
            val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The high-performance mode is deprecated but still requested here; failures are only
            // logged.
            @Suppress("DEPRECATION")
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "EvraLorWifiLock")
            wifiLock?.acquire()
            Log.i(TAG, "wifiLock acquired")
        } catch (e: Exception) {
            Log.e(TAG, "acquireWifiLock failed: ${e.message}")
        }
    }

    private fun releaseWifiLock() {
        try {
            // Release is only attempted on a held lock; the field is cleared either way, so a
            // second call does nothing.
            wifiLock?.let { if (it.isHeld) it.release() }
            wifiLock = null
            Log.i(TAG, "wifiLock released")
        } catch (e: Exception) {
            Log.e(TAG, "releaseWifiLock failed: ${e.message}")
        }
    }

    //-------------------------------
    // Config builders
    //-------------------------------

    private fun buildServerConfig(
        domain: String,
        protocol: Protocol,
    ): ServerConfig = ServerConfig(
        host = domain,
        port = protocol.port,
        transport = protocol.transport,
        mtu = protocol.mtu,
        userId = devicePreference.userId,
        sessionId = devicePreference.sessionId,
        features = protocol.features.toUInt(),
        debug = appConfig.isDebug,
    )

    private fun parseRoutes(routesStr: String?): List<Route> =
        routesStr.orEmpty()
            .takeIf { it.isNotBlank() }
            ?.split(",")
            ?.mapNotNull { routeStr ->
                val parts = routeStr.split("/")
                if (parts.size != 2) return@mapNotNull null
                val ip = parts[0]
                val prefix = parts[1].toIntOrNull() ?: return@mapNotNull null
                Route(ip, prefix)
            } ?: emptyList()

    //-------------------------------
    // Notification helpers
    //-------------------------------

    private fun buildNotification(text: String): Notification {
        // Tapping the notification body brings the app to the foreground via
        // an explicit component intent.
        val openAppIntent = Intent().apply {
            // Targets the activity by explicit package and class name; SINGLE_TOP reuses a running
            // instance on top instead of stacking another.
            setClassName("ir.evralor.app", "ir.evralor.app.MainActivity")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val openAppPendingIntent = PendingIntent.getActivity(
            /* context = */ this,
            /* requestCode = */ 0,
            /* intent = */ openAppIntent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Disconnect button inside the notification delivers ACTION_STOP to
        // this same service, which routes through shutdownVpn.
        val stopIntent = Intent(this, GameVpnService::class.java).apply {
            action = ACTION_STOP
        }
        // Same request code as the activity intent, but activity and service PendingIntents are
        // kept apart, so neither replaces the other.
        val stopPendingIntent = PendingIntent.getService(
            /* context = */ this,
            /* requestCode = */ 0,
            /* intent = */ stopIntent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Ongoing so the user cannot swipe it away while the VPN runs; the same NOTIF_ID replaces
        // the foreground notification on each update.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Evralor")
            .setContentText(text)
            .setSmallIcon(ir.evralor.shared.R.drawable.robo_logo)
            .setOngoing(true)
            .setContentIntent(openAppPendingIntent)
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                "Disconnect",
                stopPendingIntent
            )
            .build()
    }

    private fun updateNotification(text: String) {
        // Skip posting notifications after shutdownVpn has run.
        if (!started.get()) return
        val notificationManager =
            getSystemService(NotificationManager::class.java)
        notificationManager.notify(NOTIF_ID, buildNotification(text))
    }

    private fun createNotificationChannel() {
        // Low importance shows the status without sound, which matters because the ticker reposts
        // every second.
        val channel = NotificationChannel(
            CHANNEL_ID,
            "VPN Status",
            NotificationManager.IMPORTANCE_LOW
        )
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(channel)
    }
}
