/*
 * Holds one server's ping text and outcome; ping starts as "..." and a null isSuccess means no
 * outcome has been set.
 */
package ir.evralor.app.ui.settings

data class PingResult(
    val serverName: String,
    val address: String,
    val ping: String = "...",
    val isSuccess: Boolean? = null
)
