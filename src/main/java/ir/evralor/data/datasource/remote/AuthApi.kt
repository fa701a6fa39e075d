/*
 * Declares the two endpoints called through the plain auth client: one fetches a CSRF token with
 * an ignored body, and one refreshes the access token using a cookie and the X-XSRF-TOKEN header.
 */
package ir.evralor.data.datasource.remote

import ir.evralor.data.model.LoginResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    @GET("/api/csrf")
    suspend fun getCsrfToken(
        @Header("Origin") origin: String = "https://login.service.example/",
        @Header("Referer") referer: String = "https://login.service.example/",
    ):Response<Void>

    /**
     * Returning Response rather than the bare DTO lets the caller read a failing status instead of
     * catching a thrown HttpException; csrfToken follows defaulted parameters, so it must be
     * passed by name.
     */
    @POST("/api/refresh-token")
    suspend fun refreshAccessToken(
        @Header("cookie") cookie: String,
        @Header("Origin") origin: String = "https://login.service.example/",
        @Header("Referer") referer: String = "https://login.service.example/",
        @Header("X-XSRF-TOKEN") csrfToken: String
    ): Response<LoginResponseDto>
}
