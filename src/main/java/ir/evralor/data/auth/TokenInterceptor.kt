/*
 * Passes each request through unchanged and reads a refresh_token cookie from the response, so
 * DevicePreference keeps the latest refresh token.
 */
package ir.evralor.data.auth

import ir.evralor.shared.DevicePreference
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor @Inject constructor(
   private val devicePreference: DevicePreference
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)
        // Only the first Set-Cookie header is examined. A missing or blank value leaves the stored
        // token untouched.
        val cookie = response.headers("Set-Cookie").firstOrNull()
        if (cookie != null) {
            val refreshToken = cookie
                .split(";")
                .firstOrNull { it.trim().startsWith("refresh_token=") }
                ?.substringAfter("=")

            refreshToken?.let {
                if (it.isNotBlank()) devicePreference.refresh = it
            }
        }
        return response
    }
}
