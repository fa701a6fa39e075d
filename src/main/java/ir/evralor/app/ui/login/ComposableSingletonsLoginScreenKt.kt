/*
 * Keeps composable lambdas as vals of one object, so each lambda is created once and every caller
 * reuses the same instance. Five of them draw a drawable from the shared R resources through Icon,
 * each tinted GlowCyan and given a fixed content description that accessibility services read
 * aloud. The sixth is a text label styled with the theme's titleMedium in light gray.
 */
package ir.evralor.app.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.shared.R

object ComposableSingletonsLoginScreenKt {
    /**
     * This icon is drawn at 42.dp while the other four use 36.dp. Keep that difference in mind
     * when resizing the set. Icon recolours every drawable with GlowCyan.
     */
    val aparatIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_aparat),
            contentDescription = "aparat",
            tint = GlowCyan,
            modifier = Modifier.size(42.dp)
        )
    }

    /**
     * Uses the same 36.dp size as the website, telegram and instagram icons. Changing one of these
     * sizes leaves the rest of the set out of step.
     */
    val discordIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_discord),
            contentDescription = "Discord",
            tint = GlowCyan,
            modifier = Modifier.size(36.dp)
        )
    }

    val websiteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_web),
            contentDescription = "Website",
            tint = GlowCyan,
            modifier = Modifier.size(36.dp)
        )
    }

    val telegramIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_telegram),
            contentDescription = "Telegram",
            tint = GlowCyan,
            modifier = Modifier.size(36.dp)
        )
    }

    val instagramIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_instagram),
            contentDescription = "Instagram",
            tint = GlowCyan,
            modifier = Modifier.size(36.dp)
        )
    }

    /**
     * The RowScope receiver means this lambda can only be invoked where a RowScope is in scope,
     * such as a Row-based slot. The label text is a literal rather than a string resource.
     */
    val forgotPasswordLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "فراموشی رمز؟",
            style = MaterialTheme.typography.titleMedium,
            color = Color.LightGray,
        )
    }
}
