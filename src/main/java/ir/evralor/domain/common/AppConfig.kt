package ir.evralor.domain.common

/**
 * Build-dependent configuration that the domain layer needs to know about.
 */
interface AppConfig {
    /**
     * Domain code reads this flag only through the interface, so tests can supply any value.
     */
    val isDebug: Boolean
}
