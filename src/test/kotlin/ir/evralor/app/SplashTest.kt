/*
 * Tests the version check at start and UpdateLauncher. A minimum above the installed build forces
 * an update with no way past, a higher current offers one that can be skipped once for that
 * version, and an up-to-date or unreadable answer goes straight to the login form. finish puts
 * current 102 and minimum 100 back after every test.
 */
package ir.evralor.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.google.gson.JsonPrimitive
import ir.evralor.app.AppHarness.click
import ir.evralor.app.AppHarness.shows
import ir.evralor.app.AppHarness.waitFor
import ir.evralor.app.utils.UpdateLauncher
import ir.evralor.domain.model.AppVersion
import ir.evralor.shared.DevicePreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val version get() = AppHarness.backend.data.getAsJsonObject("app_version")
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        AppHarness.backend
    }

    @After
    fun finish() {
        AppHarness.finish()
        version.addProperty("current", 102)
        version.addProperty("minimum", 100)
    }

    @Test
    fun forceUpdateOffersNoWayPastAndItsButtonOpensTheUpdateSource() {
        // With current 102 no offer shows but 103 brings one, so the installed build is 102, and a
        // minimum of 103 is above it.
        version.addProperty("minimum", 103)
        version.addProperty("current", 103)
        val activity = AppHarness.launch()
        activity.waitFor("دریافت بروزرسانی").click()
        assertFalse(activity.shows("بعداً"))
        // Tapping the update button must start a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun optionalUpdateSkipIsRememberedForThatVersionOnly() {
        version.addProperty("current", 103)
        var activity = AppHarness.launch()
        activity.waitFor("بعداً").click()
        activity.waitFor("رمز عبور")
        // Skipping stores the offered version, 103, as seen.
        assertEquals(103, DevicePreference(app).seenUpdate)
        assertFalse(activity.shows("دریافت بروزرسانی"))

        AppHarness.finish()
        activity = AppHarness.launch()
        activity.waitFor("رمز عبور")
        // Idles a second after the login form shows, so a late dialog would have time to appear.
        AppHarness.idle(1_000)
        assertFalse(activity.shows("دریافت بروزرسانی"))

        // 104 is not the skipped version, so the offer comes back.
        version.addProperty("current", 104)
        AppHarness.finish()
        AppHarness.launch().waitFor("بعداً")
    }

    @Test
    fun upToDateOrFailedCheckGoesOnToTheApp() {
        var activity = AppHarness.launch()
        activity.waitFor("رمز عبور")
        AppHarness.idle(1_000)
        assertFalse(activity.shows("دریافت بروزرسانی"))

        AppHarness.finish()
        // The version answer becomes a plain string instead of an object, and the app must go on
        // as if the check had failed.
        val saved = AppHarness.backend.data.remove("app_version")
        AppHarness.backend.data.add("app_version", JsonPrimitive("not a version"))
        try {
            activity = AppHarness.launch()
            activity.waitFor("رمز عبور")
            assertFalse(activity.shows("دریافت بروزرسانی"))
        } finally {
            AppHarness.backend.data.add("app_version", saved)
        }
    }

    @Test
    fun updateLauncherOpensBazaarWhenItCanAndTheSiteOtherwise() {
        val shadowApp = shadowOf(app)
        // With checkActivities on, starting an intent that no activity resolves throws, so each
        // intent started below must match a registered activity.
        shadowApp.checkActivities(true)
        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            // At first only a browser for https links is installed.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val release = AppVersion(current = 103, minimum = 100, downloadUrl = "https://dl.example/evralor.apk", bazaarUrl = "https://cafebazaar.ir/app/ir.evralor.app")

        val activity = Robolectric.setupActivity(Activity::class.java)
        UpdateLauncher.open(activity, release)
        // Without a store app the download URL opens, though a store URL is set.
        assertEquals(Uri.parse("https://dl.example/evralor.apk"), shadowOf(activity).nextStartedActivity.data)

        val bazaar = ComponentName("com.farsitel.bazaar", "com.farsitel.bazaar.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(bazaar)
            // Once an app handles the store's own scheme, the https store link must be opened as
            // that scheme's details link for the package.
            addIntentFilterForActivity(bazaar, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("bazaar") })
        }
        UpdateLauncher.open(activity, release)
        assertEquals(Uri.parse("bazaar://details?id=ir.evralor.app"), shadowOf(activity).nextStartedActivity.data)

        // With no store URL and an empty download URL, nothing is started.
        UpdateLauncher.open(activity, release.copy(bazaarUrl = null, downloadUrl = ""))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
