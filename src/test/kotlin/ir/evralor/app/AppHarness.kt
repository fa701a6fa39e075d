package ir.evralor.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.Backend
import ir.evralor.shared.DevicePreference
import java.nio.file.Path
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import ir.evralor.vpn.GameVpnService

/**
 * Test harness: the backend stand-in on loopback with the app's settings pointed at it (access
 * tokens live 3 s), and a small driver for the Compose screens through their semantics.
 */
object AppHarness {
    val backend: Backend by lazy {
        Backend(0, Path.of("stubs/backend/data.json"), 3_000).also {
            System.setProperty("evralor.base_url", it.baseUrl())
            System.setProperty("evralor.dns.google", "127.0.0.2")
            System.setProperty("evralor.dns.cloudflare", "127.0.0.3")
        }
    }

    /** Logs in at the stand-in and stores the session as the app does after its own login. */
    fun storeSession(username: String = "gamer", password: String = "secret123") {
        val body = JSONObject().put("username", username).put("password", password).toString()
        val response = OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl() + "api/login")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute()
        val json = JSONObject(response.body!!.string())
        val session = json.getJSONObject("session")
        DevicePreference(RuntimeEnvironment.getApplication()).apply {
            token = json.getString("access_token")
            refresh = response.header("Set-Cookie")!!.substringAfter("refresh_token=").substringBefore(";")
            userId = json.getLong("user_id")
            sessionId = session.getLong("id")
            expireDate = session.getLong("expire_date")
        }
    }

    private var controller: ActivityController<MainActivity>? = null
    private val activity get() = controller?.get()
    private var service: ServiceController<GameVpnService>? = null
    private var startId = 0
    /** The last intent that started the VPN, as the app sent it. */
    var lastStart: Intent? = null

    /** Starts the app as Android does: the application from the manifest, then MainActivity. */
    fun launch(): MainActivity {
        // Frames come with the clock, as on a device: an animation that recomposes every frame
        // would otherwise run frame after frame at one instant.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /**
     * Ends the activity and lets its composition wind down, so no frame it asked for is left
     * pending for the next test's main thread.
     */
    fun finish() {
        service?.get()?.rbpManager?.stop()
        service?.destroy()
        service = null
        controller?.pause()?.stop()?.destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Runs the main looper for a while of the app's time and lets other threads work. Nothing
     * draws under Robolectric, so the layout pass that drawing would run is run here.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle(ms: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        activity?.composeRoot()?.measureAndLayoutForTest()
        Thread.sleep(5)
    }

    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
        }
    }

    private fun Activity.composeRoot(): ViewRootForTest? {
        val content = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        return (content.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewRootForTest
    }

    fun Activity.nodes(): List<SemanticsNode> =
        composeRoot()?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
            .joinToString(" ")

    fun Activity.node(text: String): SemanticsNode? = nodes().firstOrNull { it.text().contains(text) }

    fun Activity.shows(text: String) = node(text) != null

    fun Activity.waitFor(text: String): SemanticsNode {
        runCatching { waitUntil("\"$text\" on screen") { shows(text) } }
            .onFailure { throw AssertionError("$text not shown; on screen: ${nodes().map { it.text() }}", it) }
        return node(text)!!
    }

    fun SemanticsNode.isEnabled() = !config.contains(SemanticsProperties.Disabled)

    /** Taps the node once what the screen has pending (its effects starting) has run, as a user would. */
    fun SemanticsNode.click() {
        idle()
        config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the n-th text field on screen. */
    fun Activity.type(field: Int, text: String) {
        nodes().filter { it.config.contains(SemanticsActions.SetText) }[field]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Picks PUBG Mobile, Frankfurt and the Stable protocol on Home. */
    fun MainActivity.chooseGameServerProtocol() {
        waitFor("بازی ها").click()
        waitFor("PUBG Mobile").click()
        node("سرور ها")!!.click()
        waitFor("frankfurt.png").click()
        waitFor("Fast").click()
        waitFor("Stable").click()
        waitUntil("connect enabled") { node("اتصال")!!.isEnabled() }
    }

    /**
     * Taps Connect and does Android's part: grants the notification permission the app asks
     * for, accepts the VPN consent dialog, and runs GameVpnService for the intent the app starts.
     */
    fun MainActivity.connect(): GameVpnService {
        node("اتصال")!!.click()
        waitUntil("notification permission request") { shadowOf(this).lastRequestedPermission != null }
        val request = shadowOf(this).lastRequestedPermission
        shadowOf(application).grantPermissions(*request.requestedPermissions)
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        // The permission dialog was started as an activity too; the consent dialog comes after it.
        val consent = generateSequence {
            waitUntil("VPN consent dialog") { shadowOf(this).peekNextStartedActivityForResult() != null }
            shadowOf(this).nextStartedActivityForResult.intent
        }.first { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        shadowOf(this).receiveResult(consent, Activity.RESULT_OK, null)
        waitUntil("GameVpnService started") { runStartedServices() != null }
        return service!!.get()
    }

    /**
     * Does Android's part for each intent the app sent GameVpnService (start or stop): a service
     * that stopped itself is destroyed, and the next start creates a new one. Returns the service
     * when there was an intent to run.
     */
    fun runStartedServices(): GameVpnService? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intents = generateSequence { app.nextStartedService }.toList()
        intents.forEach { intent ->
            destroyIfStopped()
            if (intent.action != GameVpnService.ACTION_STOP) lastStart = intent
            val controller = service ?: Robolectric.buildService(GameVpnService::class.java, intent).create().also { service = it }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        return if (intents.isEmpty()) null else service?.get()
    }

    /** As Android does with a service that stopped itself: destroys it. */
    fun destroyIfStopped() {
        if (service?.get()?.let { stoppedItself(it) } == true) {
            service!!.destroy()
            service = null
        }
    }

    /** As Android judges it: stopSelf(), or stopSelf(id) with the id of the latest start. */
    fun stoppedItself(service: GameVpnService) = shadowOf(service).run { isStoppedBySelf || stopSelfId == startId }
}
