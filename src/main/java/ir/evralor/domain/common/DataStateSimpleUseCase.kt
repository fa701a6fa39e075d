/*
 * Base for use cases taking Params: each collection of invoke's flow emits Loading, then calls
 * run(params) afresh on Dispatchers.IO and emits its result.
 */
package ir.evralor.domain.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class DataStateSimpleUseCase<Params, ReturnType> {

    operator fun invoke(params: Params): Flow<DataState<ReturnType>> =
        flow {
            emit(DataState.Loading)
            emit(run(params))
        }.flowOn(Dispatchers.IO)

    abstract suspend fun run(params: Params): DataState<ReturnType>
}
