/*
 * Drives the native "rbp" tunnel library. The library is loaded when the singleton is built. start
 * passes the VpnService and TUN fd to native code, then launches it with --key=value arguments
 * built from the ServerConfig. Native code reports back through onRBPStateChanged and onRBPEvent,
 * which turn numeric states and JSON payloads into VpnStateManager updates and LogCollector
 * entries. The running flag keeps start and stop from repeating, and native state 9 also clears
 * it.
 */
package ir.evralor.vpn

import android.content.Context
import android.os.Build
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.evralor.vpn.model.ServerConfig
import ir.evralor.vpn.model.TunnelStats
import ir.evralor.vpn.model.VpnStep
import ir.evralor.vpn.util.LogCollector
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Singleton که JNI calls رو جمع می‌کنه.
 */
@Singleton
class RBPNativeManager @Inject constructor(
    private val vpnStateManager: VpnStateManager,
    private val logCollector: LogCollector,
    @ApplicationContext private val context: Context,
) {
    companion object {
        private const val TAG = "RBPNativeManager"
        private const val TAG_JNI = "RBPJNI"
    }

    init {
        // Runs during construction, so a missing librbp makes creating the singleton fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("rbp")
    }

    @Volatile
    private var running = false
    @Volatile
    private var netEventsSupported = true

    fun start(tunFd: Int, vpnService: Any, serverConfig: ServerConfig) {
        if (running) {
            Log.w(TAG, "RBP already running")
            return
        }

        // Set before the native calls, so a second start issued while this one is still running
        // returns early.
        running = true

        // Reset state on every new connect request
        vpnStateManager.reset()

        // Hand the VpnService to native code for protect()
        setProtectHandle(vpnService)

        // TUN fd — قبل از StartRBP تنظیم شه
        setTunFd(tunFd)

        // For example: --remote=host --port=443 --transport=... --mtu=... --features=...
        // --game-mode=... --user-id=... --session-id=... --app-version=a-42-33, with --debug=true
        // appended only when debug is set.
        val args = buildRBPArgs(serverConfig)
        Log.i(TAG, "starting RBP args=${args.joinToString(" ")}")
        StartRBP(args.size, args.toTypedArray())
    }

    fun stop() {
        if (!running) return
        // The protect handle is cleared before StopRBP, and running is set to false only after the
        // native stop call returns.
        setProtectHandle(null)
        StopRBP()
        running = false
    }

    /**
     * Forwards a network change to native code; stops trying once the library lacks support.
     */
    fun onNetworkChanged(kind: Int) {
        if (!running) return
        // After the first UnsatisfiedLinkError, this instance never calls into native code for
        // network changes again; start does not reset the flag.
        if (!netEventsSupported) return
        try {
            notifyNetworkChange(kind)
        } catch (e: UnsatisfiedLinkError) {
            netEventsSupported = false
            Log.w(TAG, "librbp without notifyNetworkChange: ${e.message}")
        }
    }

    private external fun notifyNetworkChange(kind: Int)

    // JNI declarations
    private external fun StartRBP(argc: Int, argv: Array<String>)
    private external fun StopRBP()
    private external fun setTunFd(fd: Int)
    external fun setProtectHandle(vpnService: Any?)


    /**
     * Produces "a-<versionCode>-<sdkInt>", using longVersionCode on API 28 and above. If package
     * lookup fails, the version code becomes "unknown" but the SDK level is kept.
     */
    private fun appVersion(): String {
        try {

            val sdkVersion = Build.VERSION.SDK_INT
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
            val longVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            Log.i("qqq", "appVersion: a-$longVersionCode-$sdkVersion")
            return "a-$longVersionCode-$sdkVersion"
        } catch (e: Exception) {
            return "a-unknown-"+Build.VERSION.SDK_INT
        }
    }

    // ── Callbacks از JNI ──

    fun onRBPStateChanged(state: Int, message: String?) {
        logCollector.append("STATE", "state=$state msg=$message")
        // Codes 0–5 and 7 map directly, while 6, 8 and any unknown code become ERROR. Only 9
        // clears running, so a later start can proceed without calling stop first.
        val step = when (state) {
            0 -> VpnStep.IDLE
            1 -> VpnStep.CONNECTING
            2 -> VpnStep.AUTHENTICATING
            3 -> VpnStep.TRANSPORT_CONNECTING
            4 -> VpnStep.HANDSHAKING
            5 -> VpnStep.CONNECTED
            7 -> VpnStep.RECONNECTING
            9 -> {
                running = false
                VpnStep.PERMANENT_ERROR
            }
            8 -> VpnStep.ERROR
            else -> VpnStep.ERROR
        }
        vpnStateManager.update(step, message)
    }

    fun onRBPEvent(eventType: String, data: String) {
        when (eventType) {
            "stats" -> try {
                // All five keys are required; if one is missing or has the wrong type, getLong or
                // getInt throws, the exception is logged, and no stats update is sent.
                val o = JSONObject(data)
                vpnStateManager.updateStats(
                    TunnelStats(
                        bytesIn = o.getLong("bytesIn"),
                        bytesOut = o.getLong("bytesOut"),
                        packetsIn = o.getInt("packetsIn"),
                        packetsOut = o.getInt("packetsOut"),
                        uptimeSec = o.getInt("uptimeSec")
                    )
                )
            } catch (e: Exception) {
                Log.w(TAG, "stats parse error: ${e.message}")
            }

            "ping" -> try {
                // Same rule as stats: a malformed ping payload is logged and dropped, and the last
                // ping values stay in place.
                val o = JSONObject(data)
                vpnStateManager.updatePing(
                    rttMs = o.getLong("rttMs"),
                    jitterMs = o.getDouble("jitterMs"),
                    quality = o.getInt("quality")
                )
            } catch (e: Exception) {
                Log.w(TAG, "ping parse error: ${e.message}")
            }

            "log" -> {
                // The native log line goes both to the in-app LogCollector and to logcat.
                logCollector.append("RBP-LOG", data)
                Log.d(TAG_JNI, data)
            }

            else -> Log.d(TAG, "unknown event: $eventType data=$data")
        }
    }

    // ── Build args ────────────────────────────────────────

    /**
     * `--key=value` arguments passed to StartRBP(argc, argv).
     */
    private fun buildRBPArgs(server: ServerConfig): List<String> {
        // Every value is interpolated as-is, with no quoting or escaping.
        val list = mutableListOf<String>()
        list += "--remote=${server.host}"
        list += "--port=${server.port}"
        list += "--transport=${server.transport}"
        list += "--mtu=${server.mtu}"
        list += "--features=${server.features}"
        list += "--game-mode=${server.gameMode.key}"
        list += "--user-id=${server.userId}"
        list += "--session-id=${server.sessionId}"
        list += "--app-version=${appVersion()}"
        if (server.debug) list += "--debug=true"
        return list
    }
}
