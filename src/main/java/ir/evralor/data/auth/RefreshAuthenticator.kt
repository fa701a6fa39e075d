/*
 * Recovers from authentication challenges for OkHttp by rebuilding the failed request with a
 * bearer token, or returning null to give up. A mutex makes refreshes run one at a time. A refresh
 * first fetches an XSRF cookie, then sends it with the stored refresh token as cookies. The new
 * access token and refresh token are saved to DevicePreference.
 */
package ir.evralor.data.auth

import android.util.Log
import ir.evralor.data.datasource.remote.AuthApi
import ir.evralor.domain.auth.IAuthStateManager
import ir.evralor.shared.DevicePreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RefreshAuthenticator @Inject constructor(
    private val devicePreference: DevicePreference,
    private val authStateManager: IAuthStateManager,
    private val authApi: AuthApi
) : Authenticator {

    private val refreshMutex = Mutex()

    override fun authenticate(route: Route?, response: Response): Request? {
        // This counts the response plus its prior responses. A first challenge gives 1 and is
        // retried; if the retried request is challenged again the count is 2, and returning null
        // stops the retries.
        if (responseCount(response) >= 2) return null

        val requestToken = response.request.header("Authorization")
            ?.removePrefix("Bearer ")
            ?.trim()

        return runBlocking(Dispatchers.IO) {
            val newToken = resolveToken(requestToken)
            if (newToken == null) {
                // No token could be obtained, so the app is told the session is unauthorized, and
                // the null result makes OkHttp return the failing response.
                authStateManager.notifyUnauthorized()
                return@runBlocking null
            }
            response.request.newBuilder()
                .header("Authorization", "Bearer $newToken")
                .build()
        }
    }

    private suspend fun resolveToken(requestToken: String?): String? {
        // Callers wait here one at a time. If the stored token differs from the one the failed
        // request carried, another caller already refreshed it, so that token is reused.
        return refreshMutex.withLock {
            val currentToken = devicePreference.token
            if (currentToken.isNotBlank() && currentToken != requestToken) {
                Log.i("qqq", "Token already refreshed by another request, reusing.")
                return currentToken
            }
            refreshAccessToken()
        }
    }


    private suspend fun refreshAccessToken(): String? {
        val csrfToken = getCsrfTokenSuspend() ?: return null
        // No refresh call is made without a stored refresh token, so the cookies built below
        // always include it.
        val refresh = devicePreference.refresh.takeIf { it.isNotBlank() } ?: return null

        val authCookies = buildAuthCookies(csrfToken)

        val resp = authApi.refreshAccessToken(
            cookie = authCookies,
            csrfToken = csrfToken
        )

        if (!resp.isSuccessful) return null

        val newAccessToken = resp.body()?.accessToken ?: return null
        // The access token is saved before the cookie is parsed, so it is kept even if no new
        // refresh token arrives.
        devicePreference.token = newAccessToken
        Log.i("qqq", "authenticate: new access token received")

        val rawSetCookie = resp.headers().values("Set-Cookie")
            .firstOrNull { it.startsWith("refresh_token=") }

        // For a header like refresh_token=abc; Path=/; HttpOnly this yields abc.
        val newRefresh = rawSetCookie
            ?.substringAfter("refresh_token=")     // remove name
            ?.substringBefore(";")

        if (!newRefresh.isNullOrBlank()) {
            devicePreference.refresh = newRefresh
        } else {
            Log.w("qqq", "authenticate: No new refresh token found in headers!")
        }

        return newAccessToken
    }

    private suspend fun getCsrfTokenSuspend(): String? {
        val response = authApi.getCsrfToken()
        if (!response.isSuccessful) return null
        // Every Set-Cookie header is searched; the server may send other cookies after this one.
        return response.headers()
            .values("Set-Cookie")
            .flatMap { it.split(";") }
            .firstOrNull { it.trim().startsWith("XSRF-TOKEN=") }
            ?.substringAfter("=")
            ?.trim()
    }

    private fun buildAuthCookies(csrfToken: String): String {
        val refresh = devicePreference.refresh
        // Blank values are dropped and the rest are joined, for example XSRF-TOKEN=x;
        // refresh_token=y.
        return listOfNotNull(
            csrfToken.takeIf { it.isNotBlank() }?.let { "XSRF-TOKEN=$it" },
            refresh.takeIf { it.isNotBlank() }?.let { "refresh_token=$it" }
        ).joinToString("; ")
    }


    private fun responseCount(response: Response): Int {
        var result = 1
        var r = response.priorResponse
        while (r != null) {
            result++
            r = r.priorResponse
        }
        return result
    }
}
