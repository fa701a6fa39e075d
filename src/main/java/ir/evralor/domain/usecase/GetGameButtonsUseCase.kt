/*
 * Exposes MainRepository.getGameButtons as a no-parameter use case. run passes the repository's
 * DataState list straight through, so an empty list reaches callers unchanged.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.model.GameButton
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetGameButtonsUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<List<GameButton>>() {
    override suspend fun run(): DataState<List<GameButton>> {
        return mainRepository.getGameButtons()
    }
}
