/*
 * Top-level helpers for formatting durations and subscription time, swallowing exceptions into
 * null, and launching coroutines on the main or IO dispatcher.
 */
package ir.evralor.shared

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Receiver is a count of seconds; for example, 3725 gives 01:02:05, and 125 gives 02:05 because
 * the hour field is dropped when it is zero.
 */
fun Int.toDurationString(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val remainingSeconds = this % 60
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    } else {
        String.format("%02d:%02d", minutes, remainingSeconds)
    }
}
/**
 * Receiver is an epoch time in seconds. For example, now + 90061 gives 1 day, 1 hour and 1 minute
 * with Persian labels. Zero-valued units are skipped, so 0 < remaining < 60 yields an empty
 * string.
 */
fun Long.toRemainingSubscription(): String {
    val now = System.currentTimeMillis() / 1000
    val remaining = (this - now).coerceAtLeast(0L)

    if (remaining == 0L) return "منقضی شده"

    val days = remaining / 86400
    val hours = (remaining % 86400) / 3600
    val minutes = (remaining % 3600) / 60

    val sb = StringBuilder()
    if (days > 0) sb.append("$days روز ")
    if (hours > 0) sb.append("$hours ساعت ")
    if (minutes > 0) sb.append("$minutes دقیقه")

    return sb.toString().trim()
}

/**
 * Only Exception is caught, not Error; a null result can mean either a failure or a block that
 * returned null itself.
 */
fun <T> safeTry(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        Log.i("yyy", "safeTry error: $e")
        null
    }
}

/**
 * Each call creates a fresh scope that is not bound to any lifecycle, so the returned Job is the
 * only way to cancel the work.
 */
fun mainThreadLaunch(block: suspend CoroutineScope.() -> Unit): Job {
    return CoroutineScope(Dispatchers.Main).launch(block = block)
}

fun backgroundLaunch(block: suspend CoroutineScope.() -> Unit): Job {
    return CoroutineScope(Dispatchers.IO).launch(block = block)
}
