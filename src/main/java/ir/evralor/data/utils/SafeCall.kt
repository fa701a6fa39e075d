package ir.evralor.data.utils

import ir.evralor.domain.common.DataState

/**
 * Exceptions from block become DataState.Error; Throwables that aren't Exceptions still propagate.
 */
suspend fun <T> safeCall(block: suspend () -> T): DataState<T> {
    return try {
        DataState.Success(block())
    } catch (e: Exception) {
        DataState.Error(
            errorModel = convertToErrorModel(e)
        )
    }
}
