/*
 * Drives the login form from a fresh install: submit needs both fields, a wrong password shows the
 * backend's 422 message, and the right one lands on Home and stores the account's ids, expiry and
 * traffic in DevicePreference.
 */
package ir.evralor.app

import ir.evralor.app.AppHarness.click
import ir.evralor.app.AppHarness.isEnabled
import ir.evralor.app.AppHarness.node
import ir.evralor.app.AppHarness.type
import ir.evralor.app.AppHarness.waitFor
import ir.evralor.shared.DevicePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun backend() {
        AppHarness.backend
    }

    @After
    fun finish() = AppHarness.finish()

    @Test
    fun submitNeedsBothFieldsThenWrongPasswordShowsMessageAndRightOneGoesHome() {
        val activity = AppHarness.launch()
        activity.waitFor("رمز عبور")
        val submit = { activity.node("ورود")!! }
        assertFalse(submit().isEnabled())
        // Field 0 is the username and field 1 the password, so filling only the first keeps submit
        // disabled.
        activity.type(0, "gamer")
        assertFalse(submit().isEnabled())
        activity.type(1, "wrong")
        assertTrue(submit().isEnabled())

        submit().click()
        activity.waitFor("Wrong username or password.")
        // Submit comes back only after the failed request ends, so the test waits before typing
        // the right password.
        AppHarness.waitUntil("submit again") { submit().isEnabled() }

        activity.type(1, "secret123")
        submit().click()
        activity.waitFor("بازی ها")
        val prefs = DevicePreference(RuntimeEnvironment.getApplication())
        assertTrue(prefs.isUserLoggedIn)
        // The gamer account in the data gives user 7, session 70 and 2500 downloaded of a 10000
        // limit.
        assertEquals(7L, prefs.userId)
        assertEquals(70L, prefs.sessionId)
        assertEquals(2_000_000_000L, prefs.expireDate)
        assertEquals(2_500L, prefs.downloaded)
        assertEquals(10_000L, prefs.downloadLimit)
    }
}
