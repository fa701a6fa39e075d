/*
 * Exposes MainRepository.getServerDomains as a use case that takes an Int server id. run hands the
 * id over and returns the DataState of the single ServerDomain.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateSimpleUseCase
import ir.evralor.domain.model.ServerDomain
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetServerDomainUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateSimpleUseCase<Int, ServerDomain>() {
    override suspend fun run(params: Int): DataState<ServerDomain> {
        return mainRepository.getServerDomains(params)
    }
}
