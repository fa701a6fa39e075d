/*
 * Exposes MainRepository.getServerButtons as a no-parameter use case. run returns the repository's
 * DataState of ServerButton entries unchanged, with no filtering or ordering applied here.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.model.ServerButton
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetServerButtonsUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<List<ServerButton>>() {
    override suspend fun run(): DataState<List<ServerButton>> {
        return mainRepository.getServerButtons()
    }
}
