/*
 * Exposes MainRepository.getUserPermissions as a no-parameter use case. run returns a
 * DataState<Unit>, so callers learn the outcome only from the state.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetUserPermissionsUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<Unit>() {
    override suspend fun run(): DataState<Unit> {
        return mainRepository.getUserPermissions()
    }
}
