/*
 * Holds settings for one server connection; only host, port and transport lack defaults.
 */
package ir.evralor.vpn.model

data class ServerConfig(
    val host: String,
    val port: Int,
    val transport: String,
    val mtu: Int = 1420,
    val userId: Long = 0,
    val sessionId: Long = 0,
    val gameMode: GameMode = GameMode.BALANCED,
    val features: UInt = 0u,
    val debug: Boolean = false,
    val connectTimeoutMs: Int = 10_000,
)
