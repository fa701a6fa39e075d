/*
 * Robolectric tests of the Home screen with a stored session. Picking a game, server and protocol
 * through the harness saves them to DevicePreference and enables connect, and a fresh launch
 * restores them. Edits to the backend's JSON data make one choice's data fail to load, or make the
 * first load fail until retry. Each test that changes that data puts it back in a finally block,
 * so the change does not outlast the test even when an assertion fails.
 */
package ir.evralor.app

import com.google.gson.JsonElement
import ir.evralor.app.AppHarness.chooseGameServerProtocol
import ir.evralor.app.AppHarness.click
import ir.evralor.app.AppHarness.isEnabled
import ir.evralor.app.AppHarness.node
import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.waitFor
import ir.evralor.shared.DevicePreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun loggedIn() {
        AppHarness.backend
        // A stored session makes launch land on Home instead of the login form, as StartTest
        // checks.
        AppHarness.storeSession()
    }

    @After
    fun finish() = AppHarness.finish()

    @Test
    fun choicesLoadTheirDataEnableConnectAndComeBackOnTheNextStart() {
        var activity = AppHarness.launch()
        activity.waitFor("بازی ها")
        // Connect stays disabled while no game, server and protocol have been chosen.
        assertFalse(activity.node("اتصال")!!.isEnabled())

        activity.chooseGameServerProtocol()

        val prefs = DevicePreference(RuntimeEnvironment.getApplication())
        // The harness picks game pubg, server 1 and protocol 2, and these are the values a restart
        // must bring back.
        assertEquals("pubg", prefs.lastGame)
        assertEquals(1, prefs.lastServer)
        assertEquals(2, prefs.lastProtocol)

        // Finishing and launching again reads the choices back from DevicePreference, so their
        // labels and an enabled connect must appear without any tap.
        AppHarness.finish()
        activity = AppHarness.launch()
        AppHarness.waitUntil("choices restored") {
            activity.shows("PUBG Mobile") && activity.shows("Frankfurt") && activity.shows("Stable") &&
                activity.node("اتصال")!!.isEnabled()
        }
    }

    @Test
    fun aGameOrServerWhoseDataFailsLeavesNothingToConnectWith() {
        val activity = AppHarness.launch()
        activity.chooseGameServerProtocol()
        // Index 1 is the second game and the second server, and the finally block sets them back
        // to cod and id 2, so those must be their values in the data.
        val game = AppHarness.backend.data.getAsJsonArray("games")[1].asJsonObject
        val server = AppHarness.backend.data.getAsJsonArray("servers")[1].asJsonObject
        try {
            // With the game renamed, the routes lookup by game_name finds no match and answers
            // 404, so choosing that game leaves connect disabled, and going back to the first game
            // enables it again.
            game.addProperty("name", "gone")
            activity.node("بازی ها")!!.click()
            activity.waitFor("Call of Duty").click()
            AppHarness.waitUntil("connect disabled") { !activity.node("اتصال")!!.isEnabled() }
            activity.node("بازی ها")!!.click()
            activity.waitFor("PUBG Mobile").click()
            AppHarness.waitUntil("connect enabled") { activity.node("اتصال")!!.isEnabled() }

            // The app still holds the server list it loaded with id 2, so the domain request for
            // id 2 now finds no server and fails.
            server.addProperty("id", 99)
            activity.node("سرور ها")!!.click()
            activity.waitFor("dubai.png").click()
            AppHarness.waitUntil("connect disabled") { !activity.node("اتصال")!!.isEnabled() }
        } finally {
            game.addProperty("name", "cod")
            server.addProperty("id", 2)
        }
    }

    @Test
    fun failedLoadShowsErrorAndRetryLoadsAgain() {
        // With no protocols in the data the first load fails and the retry button shows; the data
        // is restored as soon as retry appears, so tapping it can succeed.
        val protocols: JsonElement = AppHarness.backend.data.remove("protocols")
        val activity = try {
            AppHarness.launch().also { it.waitFor("تلاش مجدد") }
        } finally {
            AppHarness.backend.data.add("protocols", protocols)
        }
        activity.node("تلاش مجدد")!!.click()
        activity.waitFor("بازی ها")
        assertFalse(activity.shows("تلاش مجدد"))
    }
}
