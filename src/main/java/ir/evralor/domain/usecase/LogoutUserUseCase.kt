/*
 * Exposes MainRepository.logoutUser as a no-parameter use case. run returns the repository's
 * DataState<Boolean> without changing it.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class LogoutUserUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<Boolean>() {
    override suspend fun run(): DataState<Boolean> {
        return mainRepository.logoutUser()
    }
}
