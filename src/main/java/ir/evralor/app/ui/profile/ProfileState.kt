/*
 * Profile screen state: three loading flags, plus expiry and total and used traffic values.
 */
package ir.evralor.app.ui.profile

data class ProfileState(
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val expireDate: Long = 0L,
    val totalTraffic: Long = 0L,
    val usedTraffic: Long = 0L
)
