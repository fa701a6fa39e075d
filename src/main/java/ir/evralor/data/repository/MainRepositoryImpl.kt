/*
 * Implements the domain repository by calling the remote API, converting each response into domain
 * models, and returning the result through safeCall as a DataState. Login, traffic and
 * subscription calls also write session data into DevicePreference, so those preferences hold the
 * most recent of these responses. Missing fields are stored as zero or an empty string, replacing
 * older values.
 */
package ir.evralor.data.repository

import android.util.Log
import ir.evralor.data.datasource.remote.MainApi
import ir.evralor.data.utils.safeCall
import ir.evralor.data.utils.toRouteOrNull
import ir.evralor.domain.common.DataState
import ir.evralor.domain.model.LoginRequest
import ir.evralor.domain.model.Route
import ir.evralor.domain.model.ServerButton
import ir.evralor.domain.model.ServerDomain
import ir.evralor.domain.model.UserSession
import ir.evralor.domain.model.UserTraffic
import ir.evralor.domain.repository.MainRepository
import ir.evralor.shared.DevicePreference
import javax.inject.Inject

class MainRepositoryImpl @Inject constructor(
    private val mainApi: MainApi,
    private val devicePreference: DevicePreference,
) : MainRepository {

    override suspend fun loginUser(
        loginRequest: LoginRequest
    ): DataState<Boolean> = safeCall {
        // All six preference fields are overwritten even when no token arrives, with the token
        // stored as an empty string in that case.
        mainApi.loginUser(loginRequest).let { dto ->
            devicePreference.token = dto.accessToken ?: ""
            devicePreference.userId = dto.userId ?: 0
            devicePreference.sessionId = dto.userSession?.sessionId ?: 0
            devicePreference.expireDate = dto.userSession?.expireDate ?: 0
            devicePreference.downloaded = dto.userSession?.downloaded ?: 0
            devicePreference.downloadLimit = dto.userSession?.maxDownloadLimit ?: 0
            // Success means only that a non-empty access token came back, so a response without
            // one yields false.
            !dto.accessToken.isNullOrEmpty()
        }
    }

    override suspend fun logoutUser(): DataState<Boolean> = safeCall {
        mainApi.logoutUser().let { dto ->
            Log.i("qqq", "logoutUser: ${dto.status}")
            // Logout counts as successful only when the status field equals 200. The stored token
            // is not cleared here.
            dto.status == 200
        }
    }

    override suspend fun getUserPermissions(): DataState<Unit> = safeCall {
        // The permissions response is only logged. Callers get Unit, so nothing from it reaches
        // the preferences.
        mainApi.getUserPermissions().let { dto ->
            Log.i("qqq", "getUserPermissions: $dto")
            Unit
        }
    }

    override suspend fun getUserTraffic() = safeCall {
        // Only the two traffic counters are refreshed. An absent userTraffic sets both to 0 and
        // returns UserTraffic(0, 0).
        mainApi.getUserTraffic().let { dto ->

            devicePreference.downloaded = dto.userTraffic?.downloaded ?: 0
            devicePreference.downloadLimit = dto.userTraffic?.maxDownloadLimit ?: 0

            (dto.userTraffic?.toUserTraffic()) ?: (UserTraffic(0, 0))
        }
    }

    override suspend fun getUserSubscription() = safeCall {
        // This refreshes the four session fields but leaves the token and userId from login
        // untouched. A missing userSession zeroes them and returns UserSession(0, 0, 0, 0).
        mainApi.getUserSubscription().let { dto ->
            devicePreference.sessionId = dto.userSession?.sessionId ?: 0
            devicePreference.expireDate = dto.userSession?.expireDate ?: 0
            devicePreference.downloaded = dto.userSession?.downloaded ?: 0
            devicePreference.downloadLimit = dto.userSession?.maxDownloadLimit ?: 0

            (dto.userSession?.toUserSession()) ?: (UserSession(0, 0, 0, 0))
        }
    }

    override suspend fun getConfigTls() = safeCall {
        mainApi.getConfigTls().let { dto ->
            dto.tls
        }
    }

    override suspend fun getAppVersion() = safeCall {
        mainApi.getAppVersion().let { dto ->
            dto.toAppVersion()
        }
    }

    override suspend fun getProtocols() = safeCall {
        mainApi.getProtocols().let { dto ->
            dto.protocols.map { it.toProtocol() }
        }
    }

    override suspend fun getGameButtons() = safeCall {
        mainApi.getGameButtons().let { dto ->
            dto.games.map { it.toGameButton() }
        }
    }

    override suspend fun getGameRoutes(gameName: String): DataState<List<Route>> = safeCall {
        // mapNotNull drops each route that toRouteOrNull cannot convert, so the list may be
        // shorter than the response, or empty.
        mainApi.getGameRoutes(gameName).let { dto ->
            dto.routes.mapNotNull { it.toRouteOrNull() }
        }
    }

    override suspend fun getServerButtons(): DataState<List<ServerButton>> = safeCall {

        mainApi.getServerButtons().let { dto ->
            dto.servers.map { it.toServerButton() }
        }

    }

    override suspend fun getServerDomains(serverId: Int): DataState<ServerDomain> = safeCall {
        // The single serverDomain object in the response is converted directly for the given
        // serverId.
        mainApi.getServerDomains(serverId).let { dto ->
            dto.serverDomain.toServerDomain()
        }
    }

}
