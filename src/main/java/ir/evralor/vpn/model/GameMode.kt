/*
 * Lists three game modes, each paired with a lowercase string key.
 */
package ir.evralor.vpn.model

enum class GameMode(val key: String) {
    FAST("fast"),
    BALANCED("balanced"),
    STABLE("stable");
}
