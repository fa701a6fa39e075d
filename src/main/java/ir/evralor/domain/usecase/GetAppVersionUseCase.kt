/*
 * Exposes MainRepository.getAppVersion as a no-parameter use case. run forwards the call and
 * returns the repository's DataState as is, with no mapping or caching.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateNoParamUseCase
import ir.evralor.domain.model.AppVersion
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class GetAppVersionUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateNoParamUseCase<AppVersion>() {
    override suspend fun run(): DataState<AppVersion> {
        return mainRepository.getAppVersion()
    }
}
