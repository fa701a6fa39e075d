package ir.evralor.data.utils

import ir.evralor.domain.common.DataState
import kotlinx.coroutines.CancellationException

/**
 * Exceptions from block become DataState.Error; cancellation and Throwables that aren't Exceptions
 * still propagate.
 */
suspend fun <T> safeCall(block: suspend () -> T): DataState<T> {
    return try {
        DataState.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        DataState.Error(
            errorModel = convertToErrorModel(e)
        )
    }
}
