/*
 * Tests the navigation drawer with a stored session: the profile screen's subscription and traffic
 * lines, pull to refresh, logout and the links it opens. open taps the menu button and then an
 * item by its label, and pullDown replays a drag as raw touch events on the window. One test edits
 * the account's session object in the backend data, and finish resets its downloads to 2500.
 */
package ir.evralor.app

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import ir.evralor.app.AppHarness.click
import ir.evralor.app.AppHarness.node
import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.type
import ir.evralor.app.AppHarness.waitFor
import ir.evralor.shared.DevicePreference
import ir.evralor.shared.toRemainingSubscription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileDrawerTest {
    /**
     * A getter, so every read reaches the JSON object the backend answers traffic requests from.
     */
    private val session get() = AppHarness.backend.data.getAsJsonArray("accounts")[0].asJsonObject.getAsJsonObject("session")

    @Before
    fun loggedIn() {
        AppHarness.backend
        AppHarness.storeSession()
    }

    @After
    fun finish() {
        AppHarness.finish()
        // Restores the download count the refresh test raises, so the 7500 MB figure holds for the
        // next test.
        session.addProperty("downloads", 2500)
    }

    private fun MainActivity.open(item: String) {
        waitFor("بازکردن منو").click()
        node(item)!!.click()
    }

    /** Drags from the top of the screen downwards, as a pull to refresh. */
    private fun MainActivity.pullDown() {
        val view = window.decorView
        // All events share one down time; each later event is 16 ms on and is followed by a 16 ms
        // idle, about one frame.
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, t: Long) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, view.width / 2f, y, 0))
            AppHarness.idle(16)
        }
        // Twenty moves of 30 px carry the finger from y 100 to y 700, and it lifts at 700 after 21
        // frames, 336 ms.
        touch(MotionEvent.ACTION_DOWN, 100f, 0)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 100f + it * 30, it * 16L) }
        touch(MotionEvent.ACTION_UP, 700f, 21 * 16L)
    }

    @Test
    fun profileShowsSubscriptionAndTrafficAndPullToRefreshFetchesAgain() {
        val activity = AppHarness.launch()
        activity.open("حساب کاربری")
        // The traffic line shows the limit minus the downloads: 10000 - 2500 = 7500 MB.
        activity.waitFor(2_000_000_000L.toRemainingSubscription())
        activity.waitFor("7500 MB / 10000 MB")

        // At 5000 downloads the line reads 10000 - 5000 = 5000 MB, but only once the pull makes
        // the screen fetch the traffic again.
        session.addProperty("downloads", 5000)
        activity.pullDown()
        activity.waitFor("5000 MB / 10000 MB")
    }

    @Test
    fun logoutEndsTheSessionAndShowsLoginEveryTime() {
        val prefs = DevicePreference(RuntimeEnvironment.getApplication())
        val activity = AppHarness.launch()
        // Round 0 logs out the stored session.
        repeat(2) { round ->
            if (round == 1) {
                // Signed in again, the second logout is handled as the first was.
                activity.type(0, "gamer")
                activity.type(1, "secret123")
                activity.waitFor("ورود").click()
                // Waits until Home has replaced the login form, so the menu button is there for
                // open.
                AppHarness.waitUntil("Home alone") { activity.shows("بازکردن منو") && !activity.shows("رمز عبور") }
            }
            activity.open("حساب کاربری")
            activity.waitFor("7500 MB / 10000 MB")
            activity.waitFor("خروج از حساب").click()
            // Both rounds must clear the stored login and show the login form.
            AppHarness.waitUntil("logged out") { !prefs.isUserLoggedIn && activity.shows("رمز عبور") }
        }
        // Nothing is left behind Login: Back leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun drawerGoesToEachScreenAndOpensTheLinks() {
        val activity = AppHarness.launch()
        activity.waitFor("بازی ها")
        activity.open("حساب کاربری")
        activity.waitFor("خروج از حساب")
        activity.open("تنظیمات")
        activity.waitFor("شروع تست")
        activity.onBackPressedDispatcher.onBackPressed()
        AppHarness.waitUntil("back on Home") { activity.shows("بازی ها") && !activity.shows("شروع تست") }
        activity.open("خانه")
        activity.waitFor("بازی ها")

        activity.open("Privacy policy")
        // Robolectric records started activities instead of running them; nextStartedActivity
        // takes the oldest recorded intent off that list.
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Uri.parse("https://brand-ir.example/privacy-policy.html"), privacy.data)
        activity.node("Telegram")!!.click()
        assertEquals(Uri.parse("https://t.me/example_channel"), shadowOf(activity).nextStartedActivity.data)
    }
}
