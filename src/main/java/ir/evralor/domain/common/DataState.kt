/*
 * Models an operation's outcome as Loading, Success carrying data, or Error carrying an optional
 * ErrorModel; the companion error helper builds a kotlin.Error throwable, not a DataState.
 */
package ir.evralor.domain.common

sealed class DataState<out T> {

    object Loading : DataState<Nothing>()
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val errorModel: ErrorModel? = null) : DataState<Nothing>()

    companion object {

        fun <T> success(data: T): Success<T> =
            Success(data)

        fun error(
            message: String,
            throwable: Throwable? = null
        ): kotlin.Error =
            kotlin.Error(message, throwable)
    }
}
