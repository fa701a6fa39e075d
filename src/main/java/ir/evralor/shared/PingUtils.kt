package ir.evralor.shared

import java.io.BufferedReader
import java.io.InputStreamReader

object PingUtils {
    // Single ICMP ping via the system ping command; returns the round-trip time, "Timeout" or "Error"
    fun getPing(host: String): String {
        var process: Process? = null
        return try {
            // -c 1 sends one packet and -w 2 sets a 2-second deadline. The array form passes host
            // as one argument without shell parsing.
            process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "2", host))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var result = ""
            while (true) {
                val line = reader.readLine() ?: break
                if (line.contains("time=")) {
                    // "time=23.4 ms" yields "23.4", shown as "23 ms" (truncated). The last
                    // matching line wins, and an unparsable value returns "Error".
                    result = line.substringAfter("time=").substringBefore(" ms")
                }
            }
            if (result.isEmpty()) "Timeout" else "${result.toDouble().toInt()} ms"
        } catch (e: Exception) {
            "Error"
        } finally {
            // Ends the process, which also closes its streams.
            process?.destroy()
        }
    }
}
