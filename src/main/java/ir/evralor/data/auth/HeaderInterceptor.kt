/*
 * Rewrites each outgoing OkHttp request so its headers are the fixed JSON, language and client set
 * built below, plus a bearer token when the stored one is non-empty.
 */
package ir.evralor.data.auth

import android.util.Log
import ir.evralor.shared.DevicePreference
import javax.inject.Inject
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor @Inject constructor(
    private val devicePreference: DevicePreference
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // headers() replaces the request's whole header set, so any header the caller added is
        // dropped.
        val request = chain.request().newBuilder()
            .headers(getJsonHeader()).build()
        return chain.proceed(request)
    }

    private fun getJsonHeader(): Headers {

        val token = devicePreference.token
        Log.i("getJsonHeader Token : ", if (token.isNotEmpty()) "present" else "empty")
        val builder = Headers.Builder()
        builder.add("Content-Type", "application/json")
        builder.add("Accept", "application/json")
        builder.add("Accept-Language", "fa-ir")
        builder.add("X-Client-Type", "android")
        builder.add("user-agent", "Evralor-Android-Client/1.0.0")
        // An empty token sends no Authorization header at all, not a bare "Bearer ".
        if (token.isNotEmpty()) builder.add("Authorization", "Bearer $token")
        return builder.build()
    }
}
