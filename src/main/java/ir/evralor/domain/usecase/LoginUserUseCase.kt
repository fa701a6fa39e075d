/*
 * Exposes MainRepository.loginUser as a use case that takes a LoginRequest parameter. run passes
 * the request on and returns the repository's DataState<Boolean> result.
 */
package ir.evralor.domain.usecase

import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.DataStateSimpleUseCase
import ir.evralor.domain.model.LoginRequest
import ir.evralor.domain.repository.MainRepository
import javax.inject.Inject

class LoginUserUseCase @Inject constructor(private val mainRepository: MainRepository) :
    DataStateSimpleUseCase<LoginRequest, Boolean>() {
    override suspend fun run(params: LoginRequest): DataState<Boolean> {
        return mainRepository.loginUser(params)
    }
}
