/*
 * Exposes MainRepository.getConfigTls as a no-parameter use case. run returns the repository's
 * DataState<String> without changing it.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetConfigTlsUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<String>() {
    override suspend fun run(): DataState<String> {
        return mainRepository.getConfigTls()
    }
}
