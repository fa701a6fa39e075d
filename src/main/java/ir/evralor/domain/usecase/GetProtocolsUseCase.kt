/*
 * Exposes MainRepository.getProtocols as a no-parameter use case. run returns the repository's
 * DataState of the protocol list directly, adding no filtering or ordering.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.model.Protocol
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetProtocolsUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<List<Protocol>>() {
    override suspend fun run(): DataState<List<Protocol>> {
        return mainRepository.getProtocols()
    }
}
