/*
 * Exposes MainRepository.getUserSubscription as a no-parameter use case. run returns the
 * repository's DataState<UserSession> unchanged, including its expiry and download fields.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.model.UserSession
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetUserSubscriptionUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<UserSession>() {
    override suspend fun run(): DataState<UserSession> {
        return mainRepository.getUserSubscription()
    }
}
