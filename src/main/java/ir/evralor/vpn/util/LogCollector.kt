package ir.evralor.vpn.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Collects plain-text diagnostic lines and writes them to up to two
 * session files for later support inspection.
 *
 * Log line format (no Android log priority, no timestamp on every line):
 *   +<ms>ms [CHANNEL] <message>
 *
 * The millisecond offset is relative to session start.
 *
 * Singleton.
 */
@Singleton
class LogCollector @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * The directory is created on first access, so a fresh install needs no setup before the first
     * session.
     */
    private val sessionsDir: File by lazy {
        File(context.filesDir, "vpn_sessions").also { it.mkdirs() }
    }

    companion object {
        /** Max lines kept in memory for the current session; oldest is dropped. */
        const val MAX_LINES_PER_SESSION = 100

        /** Max session files kept. Sessions are named log_1.log (most recent), log_2.log. */
        const val MAX_SESSIONS = 2
    }

    private var currentSessionFile: File? = null
    private var sessionStartMs = 0L
    private val lines = mutableListOf<String>()

    /**
     * Begin a new logging session.
     */
    @Synchronized
    fun startSession() {
        // Already writing? Flush remaining lines before switching.
        if (currentSessionFile != null) {
            // Flush before rotating so the previous session's lines reach log_1.log before it is
            // renamed to log_2.log.
            flushCurrentSession()
        }

        // Rotate: shift all session files up by one.
        rotateAndShift()

        // Create new log_1.log.
        currentSessionFile = File(sessionsDir, "log_1.log")
        sessionStartMs = System.currentTimeMillis()
        lines.clear()
    }

    /**
     * Append a single message with the given channel tag.
     * Ignored when no session is active.
     */
    @Synchronized
    fun append(tag: String, msg: String) {
        if (currentSessionFile == null) return
        // NUL characters are stripped and the text is trimmed. Messages left blank are dropped
        // without taking a buffer slot.
        val clean = msg.replace("\u0000", "").trim()
        if (clean.isEmpty()) return

        // Enforce max lines — drop oldest.
        if (lines.size >= MAX_LINES_PER_SESSION) {
            // The buffer holds the newest 100 lines. Once full, each append drops exactly one line
            // from the front.
            lines.removeAt(0)
        }

        // Offset from session start: started at 1000 and appended at 1250 gives "+250ms [TAG]
        // msg".
        val ms = System.currentTimeMillis() - sessionStartMs
        lines.add("+${ms}ms [$tag] $clean")
    }

    /**
     * End (finalize) the current session. Flushes all buffered lines to log_1.log.
     */
    @Synchronized
    fun endSession() {
        if (currentSessionFile == null) return
        flushCurrentSession()
        currentSessionFile = null
        lines.clear()
    }

    private fun flushCurrentSession() {
        val file = currentSessionFile ?: return
        // With an empty buffer any existing file is left untouched, and no file is created.
        if (lines.isEmpty()) return
        try {
            // This overwrites the whole file with the buffer, so the file holds at most the newest
            // 100 lines, joined without a trailing newline.
            file.writeText(lines.joinToString("\n"))
        } catch (_: Exception) {
            // Best-effort: don't crash the VPN over a logging failure.
        }
    }

    /**
     * Rotate session files:
     *   log_2.log → deleted (oldest)
     *   log_1.log → log_2.log
     *   [new log_1.log created by caller]
     */
    private fun rotateAndShift() {
        // Descending order deletes the highest slot before log_1 is renamed onto its name.
        for (i in MAX_SESSIONS downTo 1) {
            val src = File(sessionsDir, "log_$i.log")
            if (!src.exists()) continue
            // Only the last slot is deleted. Every lower slot moves up by one.
            if (i >= MAX_SESSIONS) {
                // Delete the oldest beyond capacity.
                src.delete()
            } else {
                src.renameTo(File(sessionsDir, "log_${i + 1}.log"))
            }
        }
    }

    /**
     * Return all collected session logs formatted for sharing/diagnostics.
     * Most recent session first, with separator headers.
     */
    @Synchronized
    fun getLogs(): String {
        // Ensure current session is flushed to disk first.
        flushCurrentSession()

        // Ascending numbering lists the most recent session first. Missing slots are skipped.
        val files = (1..MAX_SESSIONS)
            .map { File(sessionsDir, "log_$it.log") }
            .filter { it.exists() }

        if (files.isEmpty()) {
            return "Evralor Support Log\n(no sessions recorded)"
        }

        val b = StringBuilder()
        b.appendLine("Evralor Support Log")
        b.appendLine("sessions=${files.size}")
        b.appendLine()

        files.forEachIndexed { index, file ->
            b.appendLine("===== Session ${index + 1} (most recent first) =====")
            b.append(try { file.readText() } catch (_: Exception) { "(failed to read session)" })
            b.appendLine()
            b.appendLine()
        }

        return b.toString()
    }

    /** Clear all logs. */
    @Synchronized
    fun clear() {
        // The active session ends too, so append is ignored until startSession is called again.
        sessionsDir.listFiles()?.forEach { it.delete() }
        currentSessionFile = null
        lines.clear()
    }
}
