/*
 * Tests the VPN connection end to end under Robolectric with a shadowed VpnService.Builder.
 * Connecting must set the routes and MTU, send a hello over the backend's tunnel, relay packets
 * through the TUN and show status, ping, traffic and uptime on Home and in the notification. Other
 * tests cover stopping from Home or the notification, revoked consent, a stop and a start arriving
 * together, late answers for earlier choices, dropped tunnels, network changes and a refused
 * session. activity.connect returns the running GameVpnService, whose state manager and log
 * collector the tests read.
 */
package ir.evralor.app

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ir.evralor.app.AppHarness.chooseGameServerProtocol
import ir.evralor.app.AppHarness.click
import ir.evralor.app.AppHarness.connect
import ir.evralor.app.AppHarness.node
import ir.evralor.app.AppHarness.nodes
import ir.evralor.app.AppHarness.text
import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.waitFor
import ir.evralor.vpn.GameVpnService
import ir.evralor.vpn.model.VpnStep
import ir.evralor.vpn.util.toPersianTitle
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import tun.ShadowVpnServiceBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnServiceBuilder::class])
class VpnTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read lists the notifications posted at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun backend() {
        AppHarness.backend
    }

    @After
    fun finish() = AppHarness.finish()

    private fun connectedHome(user: String = "gamer"): MainActivity {
        // The user defaults to gamer; the refused-session test passes another account.
        AppHarness.storeSession(user)
        return AppHarness.launch().apply { chooseGameServerProtocol() }
    }

    /** Writes 100 bytes into the network side of the last TUN and reads back what the engine relays. */
    private fun echoThroughTheTun(): ByteBuffer {
        // device() is the TUN of the last build; the 100 bytes written hold the values 0 to 99.
        val device = ShadowVpnServiceBuilder.device()
        device.write(ByteBuffer.wrap(ByteArray(100) { it.toByte() }))
        val echoed = ByteBuffer.allocate(100)
        // read gives -1 once the TUN is closed, which fails the check instead of looping forever.
        while (echoed.hasRemaining()) check(device.read(echoed) >= 0) { "TUN closed" }
        return echoed
    }

    @Test
    fun connectBuildsTheTunnelStartsTheEngineAndHomeShowsStatusPingTrafficAndUptime() {
        val activity = connectedHome()
        val service = activity.connect()
        activity.waitFor("کیفیت شبکه")

        // The chosen game's routes and an MTU of 1280 must reach the builder.
        assertEquals(listOf("10.10.0.0/16", "10.20.30.0/24"), ShadowVpnServiceBuilder.routes)
        assertEquals(1280, ShadowVpnServiceBuilder.mtu)
        // The hello carries user 7 and session 70, the stored account's ids, and a version
        // starting a-102-.
        assertTrue(AppHarness.backend.tunnel.lastHello.startsWith("user=7 session=70 version=a-102-"))

        // Byte 42 of the 0 to 99 pattern reads 42 only if the engine relayed that byte in place.
        assertEquals(42, echoThroughTheTun().get(42).toInt())

        AppHarness.waitUntil("ping, traffic and uptime on Home") {
            // After the 100-byte echo two texts end in 100B, and the -- and 00:00 texts must be
            // gone.
            activity.nodes().count { it.text().endsWith("100B") } == 2 &&
                activity.shows("ms") && !activity.shows("--") && !activity.shows("00:00")
        }
        assertEquals(VpnStep.CONNECTED, service.vpnStateManager.status.value.step)
        AppHarness.waitUntil("connected timer in the notification") {
            // The notification text must start with the connected title and a bullet, followed by
            // the timer.
            notifications.any { it.extras.getString("android.text").orEmpty().startsWith(VpnStep.CONNECTED.toPersianTitle() + " • ") }
        }
    }

    @Test
    fun disconnectFromHomeOrTheNotificationReleasesEverything() {
        val activity = connectedHome()
        val service = activity.connect()
        activity.waitFor("کیفیت شبکه")
        val tun = ShadowVpnServiceBuilder.device()
        activity.node("قطع اتصال")!!.click()
        // Polls until the service has stopped itself, running started services on each poll so the
        // stop request is delivered.
        AppHarness.waitUntil("service stopped") { AppHarness.runStartedServices(); AppHarness.stoppedItself(service) }
        // -1 on read shows the TUN was closed.
        assertEquals(-1, tun.read(ByteBuffer.allocate(1)))
        assertTrue(notifications.isEmpty())
        AppHarness.waitUntil("Home idle") { activity.shows("اتصال") && !activity.shows("کیفیت شبکه") }

        val again = activity.connect()
        activity.waitFor("کیفیت شبکه")
        // The notification must carry exactly one action titled Disconnect, and its pending
        // intent's saved intent is started directly.
        val disconnect = notifications.single().actions.single { it.title == "Disconnect" }
        app.startService(shadowOf(disconnect.actionIntent).savedIntent)
        AppHarness.waitUntil("stopped from the notification") { AppHarness.runStartedServices(); AppHarness.stoppedItself(again) }
        assertEquals(VpnStep.IDLE, again.vpnStateManager.status.value.step)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun revokedConsentDestroysTheServiceAndReleasesEverything() {
        val activity = connectedHome()
        val service = activity.connect()
        activity.waitFor("کیفیت شبکه")
        // Non-blocking, so the poll below reads 0 bytes while the TUN is open instead of waiting.
        val tun = ShadowVpnServiceBuilder.device().apply { configureBlocking(false) }
        service.onRevoke()
        AppHarness.destroyIfStopped()
        AppHarness.waitUntil("TUN closed") { tun.read(ByteBuffer.allocate(4096)) == -1 }
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun connectingAgainBeforeTheTeardownEndsStartsTheNewSession() {
        val activity = connectedHome()
        val service = activity.connect()
        activity.waitFor("کیفیت شبکه")
        val first = ShadowVpnServiceBuilder.device()
        // Both intents reach the service before the stop's teardown has run.
        service.onStartCommand(Intent(app, GameVpnService::class.java).setAction(GameVpnService.ACTION_STOP), 0, 100)
        service.onStartCommand(AppHarness.lastStart, 0, 101)
        AppHarness.waitUntil("connected again") {
            // A new TUN together with the CONNECTED step shows that the later start won over the
            // pending stop.
            ShadowVpnServiceBuilder.device() !== first && service.vpnStateManager.status.value.step == VpnStep.CONNECTED
        }
        assertEquals(42, echoThroughTheTun().get(42).toInt())
        assertTrue(notifications.isNotEmpty())
    }

    @Test
    fun aSlowAnswerForAnEarlierChoiceDoesNotReplaceTheLaterOne() {
        AppHarness.storeSession()
        val activity = AppHarness.launch()
        val backend = AppHarness.backend
        // The second server's domain object; it is pointed at localhost here, and the finally
        // block restores the host.
        val dubai = backend.data.getAsJsonArray("servers")[1].asJsonObject.getAsJsonObject("domain")
        val host = dubai.get("domain").asString
        try {
            dubai.addProperty("domain", "localhost")
            // Delays of 2 s on the first game's routes and server 1's domain, the choices made
            // first, while the later choices answer at once.
            backend.latency["/api/android/game-routes?game_name=pubg"] = 2_000
            backend.latency["/api/config/server-domains/1/"] = 2_000
            activity.waitFor("بازی ها").click()
            activity.waitFor("PUBG Mobile").click()
            activity.node("بازی ها")!!.click()
            activity.waitFor("Call of Duty").click()
            activity.node("سرور ها")!!.click()
            activity.waitFor("frankfurt.png").click()
            activity.node("سرور ها")!!.click()
            activity.waitFor("dubai.png").click()
            // 2.5 s is past both delays, so the slow answers have arrived before connect.
            val slowAnswersIn = System.currentTimeMillis() + 2_500
            AppHarness.waitUntil("the slow answers") { System.currentTimeMillis() > slowAnswersIn }
            activity.connect()
            activity.waitFor("کیفیت شبکه")
        } finally {
            backend.latency.clear()
            dubai.addProperty("domain", host)
        }
        // Only the later game's routes may be set, and the engine must start with the later
        // server's localhost domain.
        assertEquals(listOf("10.40.0.0/16"), ShadowVpnServiceBuilder.routes)
        assertTrue(ShadowLog.getLogsForTag("rbp").any { it.msg.startsWith("Starting VPN domain=localhost ") })
    }

    @Test
    fun droppedTunnelIsRetriedAsAttemptsAndNetworkChangesReachTheEngine() {
        val activity = connectedHome()
        val service = activity.connect()
        activity.waitFor("کیفیت شبکه")
        val seen = mutableListOf<String>()
        // Dropping every tunnel connection must take the service through RECONNECTING and back to
        // CONNECTED.
        AppHarness.backend.tunnel.dropAll()
        AppHarness.waitUntil("reconnected") {
            // Each poll records step and attempt as step n/max, so the first retry appears as 1/3,
            // and the latest entry must be connected.
            service.vpnStateManager.status.value.let { seen += "${it.step} ${it.reconnectAttempt}/${it.maxReconnectAttempts}" }
            seen.contains("RECONNECTING 1/3") && seen.last().startsWith("CONNECTED")
        }

        // The service must register exactly one network callback, which the test calls by hand.
        val callback = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        val cellular = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) }
        // The log must hold exactly one network change, kind=2, so only the switch to the cellular
        // network 2 may reach the engine, not either Wi-Fi call on network 1.
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi)
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi)
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(2), cellular)
        AppHarness.waitUntil("engine told of the switch") { service.logCollector.getLogs().contains("network change kind=2") }
        assertEquals(1, Regex("network change kind").findAll(service.logCollector.getLogs()).count())
    }

    @Test
    fun refusedSessionIsAPermanentErrorThatTearsDownAndShowsTheReason() {
        // The account named expired is refused; the reason must show on Home and the notification
        // and connected status must go, leaving PERMANENT_ERROR instead of a retry.
        val activity = connectedHome("expired")
        val service = activity.connect()
        activity.waitFor("Your session has ended or expired.")
        AppHarness.waitUntil("torn down") { notifications.isEmpty() && !activity.shows("کیفیت شبکه") }
        assertEquals(VpnStep.PERMANENT_ERROR, service.vpnStateManager.status.value.step)
    }
}
