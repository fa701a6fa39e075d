/*
 * Supplies the injected AppConfig with debug mode always on.
 */
package ir.evralor.app.utils

import ir.evralor.domain.common.AppConfig
import javax.inject.Inject

class AppConfigImpl @Inject constructor() : AppConfig {
    override val isDebug = true
}
