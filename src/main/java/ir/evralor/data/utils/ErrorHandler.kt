package ir.evralor.data.utils

import com.google.gson.Gson
import ir.evralor.domain.common.ErrorModel
import ir.evralor.domain.model.ErrorResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Single entry point for converting any Throwable into [ErrorModel].
 *
 *  1. [HttpException]      → attempt to parse the "message" field from the
 *                            error body JSON, falling back to a default
 *                            message for the status code.
 *  2. [SocketTimeoutException] → network timeout.
 *  3. [UnknownHostException]   → no connection / DNS failure.
 *  4. Everything else      → Unknown, keeping the platform's own
 *                            [Throwable.localizedMessage].
 */
fun convertToErrorModel(throwable: Throwable): ErrorModel = when (throwable) {

    is HttpException -> {
        val statusCode = throwable.code()

        // Try to read body only if response exists
        val errorBody: String? = try {
            // string() reads and closes the body, so it can be read only once; a read failure
            // falls back to the status-code message.
            throwable.response()?.errorBody()?.string()
        } catch (_: Exception) {
            null
        }

        // Prefer server-provided message
        val serverMsg = parseErrorField(errorBody ?: "")

        // Fallback chain
        val finalMessage =
            serverMsg
                ?: defaultMessageForCode(statusCode)

        // A blank server message counts as none, e.g. a 503 gets the shared 5xx default.
        ErrorModel.HttpError(statusCode, finalMessage)
    }

    is SocketTimeoutException ->
        ErrorModel.Timeout()

    is UnknownHostException ->
        ErrorModel.NoConnection()

    else ->
        ErrorModel.Unknown(throwable.localizedMessage ?: "Unknown error")
}


// ─────────────────────────────────────────────────────────────────────────────
// Helpers
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Tries to read {"message": "<message>"} from [rawJson], first with Gson and,
 * if that fails, with [JSONObject].
 * Returns null if [rawJson] is blank, has no non-blank "message" field, or is not JSON.
 */
private fun parseErrorField(rawJson: String): String? {
    // Missing or whitespace-only bodies skip both parsers and fall through to the status-code
    // default.
    if (rawJson.isBlank()) return null

    return try {
        // Any exception here, such as a syntax error or a null result, moves on to the JSONObject
        // attempt.
        val parsed = Gson().fromJson(rawJson, ErrorResponse::class.java)
        parsed.message?.takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        try {
            val json = JSONObject(rawJson)
            // optString returns an empty string for a missing key, so takeIf turns absence into
            // null.
            json.optString("message").takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }
}

/**
 * Maps common HTTP status codes to readable default Persian messages.
 */
private fun defaultMessageForCode(code: Int): String = when (code) {
    400 -> "درخواست نامعتبر است"
    401 -> "لطفاً ابتدا وارد شوید"
    403 -> "دسترسی مجاز نیست"
    404 -> "مورد درخواستی پیدا نشد"
    in 500..599 -> "خطای سمت سرور"
    else -> "خطای HTTP $code"
}
