/*
 * Declares the data operations that the use cases in this package call. Each use case gets it
 * through its injected constructor. Every method is a suspend function, so it must be called from
 * a coroutine, and it returns its result wrapped in DataState.
 */
package ir.evralor.domain.repository

import ir.evralor.domain.common.DataState
import ir.evralor.domain.model.AppVersion
import ir.evralor.domain.model.GameButton
import ir.evralor.domain.model.LoginRequest
import ir.evralor.domain.model.Protocol
import ir.evralor.domain.model.Route
import ir.evralor.domain.model.ServerButton
import ir.evralor.domain.model.ServerDomain
import ir.evralor.domain.model.UserSession
import ir.evralor.domain.model.UserTraffic

interface MainRepository {
    suspend fun getConfigTls(): DataState<String>
    suspend fun getProtocols(): DataState<List<Protocol>>
    suspend fun getUserSubscription(): DataState<UserSession>
    suspend fun getUserTraffic(): DataState<UserTraffic>
    /**
     * The payload is Unit, so the returned state alone tells the caller the outcome.
     */
    suspend fun getUserPermissions(): DataState<Unit>
    suspend fun loginUser(loginRequest: LoginRequest): DataState<Boolean>
    suspend fun logoutUser(): DataState<Boolean>
    suspend fun getAppVersion(): DataState<AppVersion>
    suspend fun getServerButtons(): DataState<List<ServerButton>>
    /**
     * Returns a single ServerDomain for one server id, even though the name is plural.
     */
    suspend fun getServerDomains(serverId: Int): DataState<ServerDomain>
    suspend fun getGameButtons(): DataState<List<GameButton>>
    /**
     * Routes are looked up by the game name string, not by a numeric id.
     */
    suspend fun getGameRoutes(gameName: String): DataState<List<Route>>
}
