/*
 * Holds the drawer's fixed pieces of UI as composable lambdas stored in properties of one object,
 * so each lambda is built once and every caller receives the same instance. The drawer layout
 * passes these properties into its slots: text labels for menu entries, tinted social-media icons,
 * a snackbar renderer for its host and the menu button icon. No property holds state, and none
 * depends on any other, so they can be used in any order.
 */
package ir.evralor.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.shared.R

// Shared composable lambdas used by the drawer layout.
internal object DrawerLayoutSingletons {

    /**
     * Each label lambda takes no parameters and only emits a Text with a string literal written
     * inline, so its wording does not come from string resources.
     */
    val homeLabel =
        @Composable {
            Text(text = "\u062e\u0627\u0646\u0647")

        }
    val profileLabel =
        @Composable {
            Text(text = "\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc")

        }
    val settingsLabel =
        @Composable {
            Text(text = "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a")

        }
    val privacyPolicyLabel =
        @Composable {
            Text(text = "Privacy policy")

        }

    /**
     * The icons draw drawable resources with a fixed cyan tint. This one is sized at 42dp, while
     * the other social icons use 36dp.
     */
    val aparatIcon =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_aparat),
                contentDescription = "aparat",
                modifier = Modifier
                    .size(42.dp),
                tint = GlowCyan
            )
        }

    val discordIcon =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_discord),
                contentDescription = "Discord",
                modifier = Modifier
                    .size(36.dp),
                tint = GlowCyan
            )
        }

    val websiteIcon =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_web),
                contentDescription = "Website",
                modifier = Modifier
                    .size(36.dp),
                tint = GlowCyan
            )
        }

    val telegramIcon =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_telegram),
                contentDescription = "Telegram",
                modifier = Modifier
                    .size(36.dp),
                tint = GlowCyan
            )
        }

    val instagramIcon =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_instagram),
                contentDescription = "Instagram",
                modifier = Modifier
                    .size(36.dp),
                tint = GlowCyan
            )
        }


    /**
     * Unlike the other properties, this lambda takes the SnackbarData that a snackbar host passes
     * in. Its light grey container and black content colours are fixed and do not follow the
     * theme.
     */
    val snackbar =
        @Composable { data: SnackbarData ->
            Snackbar(
                snackbarData = data,
                modifier = Modifier
                    .padding(16.dp),
                containerColor = Color(0xFFE5E5E5),
                contentColor = Color.Black
            )
        }

    /**
     * The 8dp top padding comes before size in the chain, so the 36dp icon sits below a gap and
     * the whole element is 44dp tall.
     */
    val menuIcon =
        @Composable {
            Icon(
                imageVector = Icons.Default.Menu,
                contentDescription = "\u0628\u0627\u0632\u06a9\u0631\u062f\u0646 \u0645\u0646\u0648",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(36.dp),
                tint = GlowOrange
            )
        }

}
