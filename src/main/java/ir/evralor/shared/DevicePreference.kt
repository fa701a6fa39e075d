/*
 * Stores login, session and quota values plus the last chosen game, server and protocol in one
 * private SharedPreferences file, with one key per property. Getters read the stored value on
 * every access, so nothing is cached in memory. Each setter commits its single key synchronously.
 * isUserLoggedIn is computed from the stored token, refresh and sessionId. logoutUser writes the
 * auth defaults back but leaves the last-selected keys alone.
 */
package ir.evralor.shared

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DevicePreference @Inject constructor(
    @ApplicationContext context: Context
) {

    /**
     * Opened once from the application context that Hilt injects, so every caller of the singleton
     * shares the same file.
     */
    private val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    companion object {
        const val PREF_NAME = "device_pref"

        // Auth
        const val KEY_TOKEN = "key_token"
        const val KEY_REFRESH = "key_refresh"
        const val KEY_XRF_TOKEN = "key_xrf_token"
        const val KEY_USER_ID = "key_user_id"
        const val KEY_SESSION = "key_session"
        const val KEY_EXPIRE_DATE = "key_expire_date"
        const val KEY_DOWNLOADED = "key_downloaded"
        const val KEY_DOWNLOAD_LIMIT = "key_download_limit"
        const val KEY_SEEN_UPDATE = "key_seen_update"

        // Last selected
        const val KEY_LAST_GAME = "key_last_game"
        const val KEY_LAST_SERVER = "key_last_server"
        const val KEY_LAST_PROTOCOL = "key_last_protocol"

        // logoutUser writes these defaults back instead of removing keys, so a key that was never
        // set and a logged-out key read the same.
        const val DEFAULT_TOKEN = ""
        const val DEFAULT_LONG = 0L
        const val DEFAULT_INT = 0
    }

    // ═══════════════════════════════════════════
    // Login check
    // ═══════════════════════════════════════════

    val isUserLoggedIn: Boolean
        get() {
            // All three must hold: a sessionId of 0 or below counts as logged out even when both
            // tokens are stored.
            val has = token.isNotEmpty() && refresh.isNotEmpty() && sessionId > 0
            Log.i("qqq", "isUserLoggedIn: $has")
            return has
        }

    /**
     * Each assignment below goes through its own setter, so this makes nine separate synchronous
     * commits rather than one batch; lastGame, lastServer and lastProtocol survive logout.
     */
    fun logoutUser() {
        token = DEFAULT_TOKEN
        refresh = DEFAULT_TOKEN
        xrfToken = DEFAULT_TOKEN
        sessionId = DEFAULT_LONG
        expireDate = DEFAULT_LONG
        userId = DEFAULT_LONG
        downloaded = DEFAULT_LONG
        downloadLimit = DEFAULT_LONG
        seenUpdate = DEFAULT_INT
    }

    // ═══════════════════════════════════════════
    // Auth
    // ═══════════════════════════════════════════

    var token: String
        get() = preferences.getString(KEY_TOKEN, DEFAULT_TOKEN) ?: DEFAULT_TOKEN
        set(token) {
            // This apply is Kotlin's scope function on the Editor, not Editor.apply(); the write
            // is done by commit(), which blocks the calling thread until the value is on disk.
            preferences.edit().apply {
                putString(KEY_TOKEN, token)
            }.commit()
        }

    var refresh: String
        get() = preferences.getString(KEY_REFRESH, DEFAULT_TOKEN) ?: DEFAULT_TOKEN
        set(refreshToken) {
            preferences.edit().apply {
                putString(KEY_REFRESH, refreshToken)
            }.commit()
        }

    var xrfToken: String
        get() = preferences.getString(KEY_XRF_TOKEN, DEFAULT_TOKEN) ?: DEFAULT_TOKEN
        set(xrfToken) {
            preferences.edit().apply {
                putString(KEY_XRF_TOKEN, xrfToken)
            }.commit()
        }

    var userId: Long
        get() = preferences.getLong(KEY_USER_ID, DEFAULT_LONG)
        set(userId) {
            preferences.edit().apply {
                putLong(KEY_USER_ID, userId)
            }.commit()
        }

    var sessionId: Long
        get() = preferences.getLong(KEY_SESSION, DEFAULT_LONG)
        set(sessionId) {
            preferences.edit().apply {
                putLong(KEY_SESSION, sessionId)
            }.commit()
        }

    var expireDate: Long
        get() = preferences.getLong(KEY_EXPIRE_DATE, DEFAULT_LONG)
        set(expireDate) {
            preferences.edit().apply {
                putLong(KEY_EXPIRE_DATE, expireDate)
            }.commit()
        }

    var downloaded: Long
        get() = preferences.getLong(KEY_DOWNLOADED, DEFAULT_LONG)
        set(downloaded) {
            preferences.edit().apply {
                putLong(KEY_DOWNLOADED, downloaded)
            }.commit()
        }

    var downloadLimit: Long
        get() = preferences.getLong(KEY_DOWNLOAD_LIMIT, DEFAULT_LONG)
        set(downloadLimit) {
            preferences.edit().apply {
                putLong(KEY_DOWNLOAD_LIMIT, downloadLimit)
            }.commit()
        }

    /**
     * Stored as an Int under its own key, separate from the Long auth values, and reset to
     * DEFAULT_INT on logout.
     */
    var seenUpdate: Int
        get() = preferences.getInt(KEY_SEEN_UPDATE, DEFAULT_INT)
        set(seenVersion) {
            preferences.edit().apply {
                putInt(KEY_SEEN_UPDATE, seenVersion)
            }.commit()
        }

    // ═══════════════════════════════════════════
    // Last selected
    // ═══════════════════════════════════════════

    var lastGame: String?
        get() = preferences.getString(KEY_LAST_GAME, null)
        set(gameName) {
            preferences.edit().apply {
                // Assigning null removes the key, so the getter falls back to its null default
                // instead of a stored value.
                if (gameName != null) putString(KEY_LAST_GAME, gameName)
                else remove(KEY_LAST_GAME)
            }.commit()
        }

    var lastServer: Int?
        get() {
            // -1 is the "unset" sentinel, so a server id of -1 that was really stored also reads
            // back as null.
            val id = preferences.getInt(KEY_LAST_SERVER, -1)
            return if (id != -1) id else null
        }
        set(serverId) {
            preferences.edit().apply {
                if (serverId != null) putInt(KEY_LAST_SERVER, serverId)
                else remove(KEY_LAST_SERVER)
            }.commit()
        }

    var lastProtocol: Int?
        get() {
            // Same sentinel rule as lastServer: for example, writing lastProtocol = -1 and reading
            // it back gives null.
            val id = preferences.getInt(KEY_LAST_PROTOCOL, -1)
            return if (id != -1) id else null
        }
        set(protocolId) {
            preferences.edit().apply {
                if (protocolId != null) putInt(KEY_LAST_PROTOCOL, protocolId)
                else remove(KEY_LAST_PROTOCOL)
            }.commit()
        }
}
