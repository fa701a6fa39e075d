/*
 * Launches with a stored session whose access token has already expired. A valid refresh token
 * must give a new token pair and Home loads, while a refused one must wipe the credentials and
 * show the login form.
 */
package ir.evralor.app

import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.waitFor
import ir.evralor.shared.DevicePreference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val prefs get() = DevicePreference(RuntimeEnvironment.getApplication())

    @Before
    fun expiredAccessToken() {
        AppHarness.backend
        AppHarness.storeSession()
        // This only expires the access token if the backend's token lifetime is shorter than 3.2
        // s.
        Thread.sleep(3_200)
    }

    @After
    fun finish() = AppHarness.finish()

    @Test
    fun expiredTokenIsRefreshedOnceAndHomeLoads() {
        // Taken before launch so the test can see both values replaced.
        val (token, refresh) = prefs.token to prefs.refresh
        val activity = AppHarness.launch()
        AppHarness.waitUntil("Home content") { activity.shows("بازی ها") && !activity.shows("تلاش مجدد") && prefs.token != token }
        assertNotEquals(refresh, prefs.refresh)
        assertTrue(prefs.isUserLoggedIn)
    }

    @Test
    fun refusedRefreshWipesCredentialsAndReturnsToLogin() {
        // The backend knows no refresh token by this value and answers 401.
        prefs.refresh = "revoked"
        val activity = AppHarness.launch()
        AppHarness.waitUntil("credentials wiped") { !prefs.isUserLoggedIn }
        activity.waitFor("رمز عبور")
        assertFalse(activity.shows("بازی ها"))
    }
}
