/*
 * Groups IP-address helpers in a singleton object.
 */
package ir.evralor.shared

object IpUtils {
    fun isValidIp(ip: String): Boolean {
        return true
    }
}
