package ir.evralor.app

import android.app.Activity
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
import org.robolectric.android.controller.ActivityController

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

    /** Starts the app as Android does: the application from the manifest, then MainActivity. */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    /**
     * Ends the activity and lets its composition wind down, so no frame it asked for is left
     * pending for the next test's main thread.
     */
    fun finish() {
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
        composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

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

    fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the n-th text field on screen. */
    fun Activity.type(field: Int, text: String) {
        nodes().filter { it.config.contains(SemanticsActions.SetText) }[field]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}
