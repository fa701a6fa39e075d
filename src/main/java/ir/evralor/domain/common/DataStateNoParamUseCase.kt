/*
 * Base for parameterless use cases: each collection of invoke's cold flow emits Loading, then
 * calls run on Dispatchers.IO and emits its result.
 */
package ir.evralor.domain.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class DataStateNoParamUseCase<ReturnType> {

    operator fun invoke(): Flow<DataState<ReturnType>> =
        flow {
            emit(DataState.Loading)
            emit(run())
        }.flowOn(Dispatchers.IO)

    abstract suspend fun run(): DataState<ReturnType>
}
