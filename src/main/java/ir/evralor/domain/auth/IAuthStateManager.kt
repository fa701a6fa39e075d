package ir.evralor.domain.auth

import kotlinx.coroutines.flow.SharedFlow

/**
 * A small in-app bus for auth events.
 */
interface IAuthStateManager {
    /**
     * A SharedFlow, so every active collector receives each event, not just one.
     */
    val events: SharedFlow<AuthEvent>
    suspend fun notifyLogout()
    suspend fun notifyUnauthorized()
}
