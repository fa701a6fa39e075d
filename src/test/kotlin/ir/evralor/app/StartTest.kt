/*
 * Checks where the app starts: a fresh install on the login form and a stored session on Home,
 * each test also asserting that the other screen's marker is absent.
 */
package ir.evralor.app

import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.waitFor
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun backend() {
        AppHarness.backend
    }

    @After
    fun finish() = AppHarness.finish()

    @Test
    fun freshInstallStartsOnLogin() {
        val activity = AppHarness.launch()
        activity.waitFor("رمز عبور")
        assertFalse(activity.shows("بازی ها"))
    }

    @Test
    fun storedSessionStartsOnHome() {
        AppHarness.storeSession()
        val activity = AppHarness.launch()
        activity.waitFor("بازی ها")
        assertFalse(activity.shows("رمز عبور"))
    }
}
