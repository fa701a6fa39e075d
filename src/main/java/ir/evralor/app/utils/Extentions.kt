/*
 * Adds coroutine launching with error handling to ViewModels, and chainable callbacks on DataState
 * results. Each doOn function runs its action only when the state is the matching subtype, then
 * returns the same state. This lets the calls be chained in any order.
 */
package ir.evralor.app.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.evralor.domain.common.DataState
import ir.evralor.domain.common.ErrorModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.safeLaunch(
    onError: (Throwable) -> Unit = { it.printStackTrace() },
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Exceptions thrown by block go to onError instead of failing the scope. Cancellation and
    // Throwables that are not Exception still propagate.
    return viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
        }
    }
}

fun <T> DataState<T>.doOnSuccess(action: (T) -> Unit): DataState<T> {
    if (this is DataState.Success) action(data)
    return this
}

fun <T> DataState<T>.doOnLoading(action: () -> Unit): DataState<T> {
    if (this is DataState.Loading) action()
    return this
}

fun <T> DataState<T>.doOnError(action: (ErrorModel?) -> Unit): DataState<T> {
    if (this is DataState.Error) action(errorModel)
    return this
}

/**
 * Loading and Error both give null, so a null result alone does not tell them apart.
 */
fun <T> DataState<T>.getOrNull(): T? {
    return (this as? DataState.Success)?.data
}
