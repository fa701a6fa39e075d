/*
 * Broadcasts authentication events to collectors as a hot shared flow; being a singleton, every
 * injector shares one stream.
 */
package ir.evralor.data.auth

import ir.evralor.domain.auth.AuthEvent
import ir.evralor.domain.auth.IAuthStateManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class AuthStateManagerImpl @Inject constructor() : IAuthStateManager {
    /**
     * With no replay or buffer, emit suspends until current subscribers take the event, and events
     * sent while nobody collects are lost.
     */
    private val _events = MutableSharedFlow<AuthEvent>()
    override val events: SharedFlow<AuthEvent> = _events

    override suspend fun notifyUnauthorized() {
        _events.emit(AuthEvent.Unauthorized)
    }

    override suspend fun notifyLogout() {
        _events.emit(AuthEvent.Logout)
    }
}
