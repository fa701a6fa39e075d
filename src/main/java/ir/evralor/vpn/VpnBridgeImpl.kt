/*
 * Connects callers to GameVpnService. The state flows are VpnStateManager's own instances passed
 * through unchanged, while startVpn and stopVpn send intents to the service. Each command first
 * writes a step to VpnStateManager, so observers see STOPPING or CONNECTING before the service
 * reacts. startVpn stops any running session and polls the shared status for IDLE before it starts
 * the service in the foreground with its parameters as extras.
 */
package ir.evralor.vpn

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.evralor.vpn.model.ConnectionQualityInfo
import ir.evralor.vpn.model.TunnelStats
import ir.evralor.vpn.model.VpnConnectionState
import ir.evralor.vpn.model.VpnParams
import ir.evralor.vpn.model.VpnStep
import ir.evralor.vpn.util.LogCollector
import ir.evralor.vpn.util.toPersianTitle
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

@Singleton
class VpnBridgeImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val vpnStateManager: VpnStateManager,
    private val logCollector: LogCollector,
) : VpnBridge {

    companion object {
        private const val TAG = "qqq"
    }

    /**
     * These are the same flow objects VpnStateManager updates, so this class keeps no copy of the
     * state.
     */
    override val status: StateFlow<VpnConnectionState> = vpnStateManager.status
    override val pingMs: StateFlow<Long> = vpnStateManager.pingMs
    override val connectionQuality: StateFlow<ConnectionQualityInfo> = vpnStateManager.connectionQuality
    override val tunnelStats: StateFlow<TunnelStats> = vpnStateManager.tunnelStats
    override val connectedAtElapsedMs: StateFlow<Long?> = vpnStateManager.connectedAtElapsedMs

    override val logs: String get() = logCollector.getLogs()
    override fun clearLogs() = logCollector.clear()

    override suspend fun startVpn(params: VpnParams): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val currentStep = vpnStateManager.status.value.step
                Log.i(TAG, "Starting GameVpnService currentStep=$currentStep")

                // Only IDLE and CONNECTING go straight to a new start. Any other step, such as
                // CONNECTED or ERROR, stops the current service first.
                if (currentStep != VpnStep.IDLE && currentStep != VpnStep.CONNECTING) {
                    // STOPPING clears the session and reconnect flags in VpnStateManager and ends
                    // the log session.
                    vpnStateManager.update(VpnStep.STOPPING, "stopping")
                    context.startService(Intent(context, GameVpnService::class.java).apply {
                        action = GameVpnService.ACTION_STOP
                    })

                    // Ждём, пока сервис дойдёт до IDLE (не более 50 шагов по 100 мс)
                    var waitedMs = 0
                    while (vpnStateManager.status.value.step != VpnStep.IDLE &&
                        waitedMs < 5000
                    ) {
                        delay(100)
                        waitedMs += 100
                    }

                    // After the 5000 ms limit the start goes ahead even if the old service has not
                    // reported IDLE.
                    if (vpnStateManager.status.value.step != VpnStep.IDLE) {
                        Log.w(TAG, "startVpn: timeout waiting for IDLE, proceeding anyway")
                    }
                }

                // Set CONNECTING state synchronously
                vpnStateManager.update(VpnStep.CONNECTING, VpnStep.CONNECTING.toPersianTitle())

                val routes = params.gameRoutes.joinToString(",") { "${it.ip}/${it.prefix}" }
                val intent = Intent(context, GameVpnService::class.java).apply {
                    putExtra(GameVpnService.EXTRA_SERVER_DOMAIN, params.server.domain)
                    putExtra(GameVpnService.EXTRA_ROUTES, routes)
                    putExtra(GameVpnService.EXTRA_PROTOCOL, Gson().toJson(params.protocol))
                }
                Log.i(TAG, "Starting GameVpnService domain=${params.server.domain}")
                // Android requires a service started this way to call startForeground shortly
                // after it starts.
                ContextCompat.startForegroundService(context, intent)
                true
            } catch (t: Throwable) {
                // Passing the throwable makes VpnStateManager treat this ERROR as terminal, so the
                // session ends instead of being shown as RECONNECTING.
                Log.e(TAG, "startVpn failed", t)
                // Report the failure as ERROR
                vpnStateManager.update(VpnStep.ERROR, t.message ?: "Start failed", t)
                false
            }
        }
    }

    /**
     * Unlike startVpn, this runs on the caller's dispatcher. It returns true as soon as the stop
     * intent is sent and does not wait for IDLE.
     */
    override suspend fun stopVpn(): Boolean {
        // Immediately show STOPPING so UI updates before the service handles the stop action
        vpnStateManager.update(VpnStep.STOPPING, "stopping")
        context.startService(Intent(context, GameVpnService::class.java).apply {
            action = GameVpnService.ACTION_STOP
        })
        return true
    }
}
