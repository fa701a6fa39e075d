/*
 * Holds byte, packet and uptime counters for a tunnel and renders them as short display text.
 */
package ir.evralor.vpn.model

data class TunnelStats(
    val bytesIn: Long = 0,
    val bytesOut: Long = 0,
    val packetsIn: Int = 0,
    val packetsOut: Int = 0,
    val uptimeSec: Int = 0,
) {
    val totalBytes: Long get() = bytesIn + bytesOut

    fun formatBytesIn(): String = formatBytes(bytesIn)
    fun formatBytesOut(): String = formatBytes(bytesOut)
    fun formatTotal(): String = formatBytes(totalBytes)

    /**
     * Picks the unit by 1024-based thresholds, so 1536 gives 1.5KB, values below 1024 stay whole
     * bytes, and GB shows two decimals.
     */
    private fun formatBytes(b: Long): String = when {
        b < 1024 -> "${b}B"
        b < 1024 * 1024 -> "${"%.1f".format(b / 1024.0)}KB"
        b < 1024L * 1024 * 1024 -> "${"%.1f".format(b / (1024.0 * 1024))}MB"
        else -> "${"%.2f".format(b / (1024.0 * 1024 * 1024))}GB"
    }

    /**
     * Hours appear only when nonzero: 3725 seconds gives 01:02:05, while 125 gives 02:05.
     */
    fun formatUptime(): String {
        val h = uptimeSec / 3600
        val m = (uptimeSec % 3600) / 60
        val s = uptimeSec % 60
        return if (h > 0) "%02d:%02d:%02d".format(h, m, s)
        else "%02d:%02d".format(m, s)
    }
}
