/*
 * Exposes MainRepository.getGameRoutes as a use case that takes one String parameter. run passes
 * that string on as the game name and returns the route list's DataState.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateSimpleUseCase
import ir.evralor.domain.model.Route
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetGameRoutesUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateSimpleUseCase<String, List<Route>>() {
    override suspend fun run(params: String): DataState<List<Route>> {
        return mainRepository.getGameRoutes(params)
    }
}
