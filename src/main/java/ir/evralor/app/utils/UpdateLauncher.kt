package ir.evralor.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import ir.evralor.domain.model.AppVersion

object UpdateLauncher {

    private const val TAG = "UpdateLauncher"
    private const val BAZAAR_PACKAGE = "com.farsitel.bazaar"

    /**
     * Opens a version's update source.
     *
     * If the version declares a Bazaar url AND the Bazaar app can be opened
     * -> open `bazaar://details?id=<package>` (Bazaar app page).
     * In every other case (no bazaar url, or Bazaar not installed) ->
     * open the site [AppVersion.downloadUrl] in a browser.
     *
     * The Bazaar package is never required to be installed: a failed
     * attempt to open it falls back to the site.
     */
    fun open(context: Context, version: AppVersion) {
        // openBazaar is tried only when a bazaar url is present. That url's value is not used,
        // because the link is built from this app's package name.
        if (version.bazaarUrl != null && openBazaar(context)) return
        openSite(context, version.downloadUrl)
    }

    /** Opens the Bazaar app page for this app. Returns true on success. */
    private fun openBazaar(context: Context): Boolean {
        val appPackageName = context.packageName
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("bazaar://details?id=$appPackageName")
            // Pins the intent to the Bazaar app, so no other handler of the scheme receives it.
            // When Bazaar is absent, startActivity throws.
            setPackage(BAZAAR_PACKAGE)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            Log.i(TAG, "bazaar not installed -> site")
            false
        } catch (e: Exception) {
            Log.w(TAG, "bazaar open failed: ${e.message} -> site")
            false
        }
    }

    /** Opens [downloadUrl] in a browser / matching app. */
    private fun openSite(context: Context, downloadUrl: String) {
        // With a blank url nothing opens and the call ends after this log.
        if (downloadUrl.isBlank()) {
            Log.w(TAG, "download_url is empty")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.w(TAG, "no app to open $downloadUrl: ${e.message}")
        }
    }
}
