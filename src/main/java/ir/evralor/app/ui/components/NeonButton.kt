package ir.evralor.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.evralor.app.ui.login.LoginNeonButton
import ir.evralor.app.ui.theme.GlowCyan

/**
 * The glowing button of the login screen under the names the other screens use; active false
 * dims it and ignores taps.
 */
@Composable
fun NeonButton(
    text: String,
    active: Boolean,
    backgroundColor: Color = GlowCyan,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LoginNeonButton(
        text = text,
        modifier = modifier,
        buttonColor = backgroundColor,
        onClick = onClicked,
        enabled = active
    )
}
