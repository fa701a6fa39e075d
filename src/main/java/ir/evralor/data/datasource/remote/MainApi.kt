/*
 * Declares the main backend endpoints, which run on the client that carries the header and token
 * interceptors and the refresh authenticator. Each method returns its parsed body directly, so
 * under Retrofit a non-2xx status arrives as a thrown HttpException, not as a value. Paths start
 * with a slash, so they resolve from the host root of the base URL.
 */
package ir.evralor.data.datasource.remote

import ir.evralor.data.model.AppVersionDto
import ir.evralor.data.model.ConfigTlsResponse
import ir.evralor.data.model.EmptyResponseDto
import ir.evralor.data.model.GameButtonsResponse
import ir.evralor.data.model.GameRoutesResponse
import ir.evralor.data.model.LoginResponseDto
import ir.evralor.data.model.ProtocolResponse
import ir.evralor.data.model.ServerButtonsResponse
import ir.evralor.data.model.ServerDomainsResponse
import ir.evralor.data.model.UserSubscriptionResponseDto
import ir.evralor.data.model.UserTrafficResponseDto
import ir.evralor.domain.model.LoginRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MainApi {
    @GET("/api/config/app-version-android")
    suspend fun getAppVersion(): AppVersionDto

    @GET("/api/config/tls")
    suspend fun getConfigTls(): ConfigTlsResponse

    @GET("/api/android/games")
    suspend fun getGameButtons(): GameButtonsResponse

    /**
     * game_name is sent as a query parameter, e.g. gameName "x" gives ?game_name=x.
     */
    @GET("/api/android/game-routes")
    suspend fun getGameRoutes(
        @Query("game_name") gameName: String,
    ): GameRoutesResponse

    @GET("/api/protocols")
    suspend fun getProtocols(): ProtocolResponse

    @GET("/api/config/server-buttons")
    suspend fun getServerButtons(): ServerButtonsResponse

    /**
     * The id fills the path segment and the trailing slash is kept, e.g. 5 gives
     * /api/config/server-domains/5/.
     */
    @GET("/api/config/server-domains/{id}/")
    suspend fun getServerDomains(
        @Path("id") serverId: Int,
    ): ServerDomainsResponse

    /**
     * Although named as a getter, this is a POST with no body, and only a status and message come
     * back.
     */
    @POST("/api/check-permissions")
    suspend fun getUserPermissions(): EmptyResponseDto

    @GET("/api/subscription")
    suspend fun getUserSubscription(): UserSubscriptionResponseDto

    @GET("/api/user-traffic")
    suspend fun getUserTraffic(): UserTrafficResponseDto

    /**
     * The Moshi converter serializes the LoginRequest as the JSON request body.
     */
    @POST("/api/login")
    suspend fun loginUser(@Body input: LoginRequest): LoginResponseDto

    @POST("/api/logout-device")
    suspend fun logoutUser(): EmptyResponseDto
}
