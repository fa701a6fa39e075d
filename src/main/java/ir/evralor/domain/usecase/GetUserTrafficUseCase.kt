/*
 * Exposes MainRepository.getUserTraffic as a no-parameter use case. run returns the
 * DataState<UserTraffic> of the downloaded amount and limit without changing it.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.model.UserTraffic
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetUserTrafficUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<UserTraffic>() {
    override suspend fun run(): DataState<UserTraffic> {
        return mainRepository.getUserTraffic()
    }
}
