/*
 * Tests the settings screen, reached through the drawer by settings(). The ping test must list
 * each target with a measured ping, a failed fetch of the targets must show a message and allow
 * another try, and the copy-log button must put the recorded VPN sessions on the clipboard and
 * then clear them.
 */
package ir.evralor.app

import android.content.ClipboardManager
import ir.evralor.app.AppHarness.chooseGameServerProtocol
import ir.evralor.app.AppHarness.click
import ir.evralor.app.AppHarness.connect
import ir.evralor.app.AppHarness.node
import ir.evralor.app.AppHarness.nodes
import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.text
import ir.evralor.app.AppHarness.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tun.ShadowVpnServiceBuilder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnServiceBuilder::class], qualifiers = "h891dp")
class SettingsTest {
    @Before
    fun loggedIn() {
        AppHarness.backend
        AppHarness.storeSession()
    }

    @After
    fun finish() = AppHarness.finish()

    /**
     * Defaults to a fresh launch; the copy-log test passes the activity it has already connected,
     * so the recorded session is still there.
     */
    private fun settings(activity: MainActivity = AppHarness.launch()) = activity.apply {
        waitFor("بازکردن منو").click()
        node("تنظیمات")!!.click()
        waitFor("شروع تست")
    }

    @Test
    fun pingTestListsTheDnsTargetsAndEachUniqueTlsHostWithRealPings() {
        val activity = settings()
        activity.node("شروع تست")!!.click()
        // Four rows are expected, so repeated TLS hosts must appear only once.
        val rows = listOf("Google DNS" to "127.0.0.2", "Cloudflare" to "127.0.0.3", "127" to "127.0.0.1", "Localhost" to "localhost")
        AppHarness.waitUntil("every row pinged") {
            val texts = activity.nodes().map { it.text() }
            rows.all { (name, address) ->
                val i = texts.indexOf(name)
                // Each row is three texts in a row: name, address, then a ping such as 12 ms;
                // exactly four texts ending in ms means no extra or repeated row.
                i >= 0 && texts[i + 1] == address && Regex("\\d+ ms").matches(texts[i + 2])
            } && texts.count { it.endsWith(" ms") } == rows.size
        }
    }

    @Test
    fun failedFetchShowsTheMessageAndAllowsAnotherTry() {
        // Without the tls data the fetch fails; the message is found by the word data in its text,
        // and no row may appear.
        val tls = AppHarness.backend.data.remove("tls")
        val activity = try {
            settings().apply {
                node("شروع تست")!!.click()
                AppHarness.waitUntil("snackbar") { nodes().any { it.text().contains("data") } }
                assertFalse(shows("Google DNS"))
            }
        } finally {
            AppHarness.backend.data.add("tls", tls)
        }
        activity.node("شروع تست")!!.click()
        activity.waitFor("Google DNS")
    }

    @Test
    fun copyLogPutsTheSessionsOnTheClipboardAndClearsThem() {
        // One connect and one disconnect, so exactly one session is recorded.
        val activity = AppHarness.launch().apply { chooseGameServerProtocol() }
        activity.connect()
        activity.waitFor("کیفیت شبکه")
        activity.node("قطع اتصال")!!.click()
        // Each poll runs the services started so far, so the stop request reaches the service.
        AppHarness.waitUntil("stopped") { AppHarness.runStartedServices(); activity.shows("اتصال") && !activity.shows("کیفیت شبکه") }

        settings(activity)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        copyLog(activity)
        val log = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The copied text starts with the header and a count of one session, and includes the
        // connected state line.
        assertTrue(log, log.startsWith("Evralor Support Log\nsessions=1") && log.contains("[STATE] state=5 msg=connected"))
        // Both notices contain the text copyLog waits for, so they must be gone or the next wait
        // could match the old notice.
        AppHarness.waitUntil("log cleared") { !activity.shows("کپی شد") && !activity.shows("لیست گزارش کپی شد") }
        copyLog(activity)
        // The first copy cleared the sessions, so only the header and the empty marker remain.
        assertEquals("Evralor Support Log\n(no sessions recorded)", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Taps the log button, the one without a label just above "start test". */
    private fun copyLog(activity: MainActivity) {
        val nodes = activity.nodes()
        // indexOfFirst gives -1 when the label is missing, and index -2 then throws.
        nodes[nodes.indexOfFirst { it.text() == "شروع تست" } - 1].click()
        activity.waitFor("کپی شد")
    }
}
