/*
 * Fills the shared OverlaySheet with a scrolling column of protocol cards. Each card is a
 * clickable NeonBox. A tap reports the protocol and then calls close, so the sheet animates out
 * before onDismiss runs. The card whose id matches the current protocol is outlined in orange, and
 * the others get a faded cyan glow.
 */
package ir.evralor.app.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import ir.evralor.app.ui.components.NeonBox
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.domain.model.Protocol

/**
 * Bottom sheet listing the protocols, the current one outlined in orange; a tap reports the
 * protocol and closes the sheet.
 */
@Composable
fun ProtocolListOverlay(
    protocols: List<Protocol>,
    selectedProtocol: Protocol?,
    onClicked: (Protocol) -> Unit,
    onDismiss: () -> Unit,
) {
    OverlaySheet(title = "انتخاب پروتکل", onDismiss = onDismiss) { close ->
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Cards are matched by id, not by object, so a fresh copy of the selected protocol
            // with the same id is still outlined.
            items(protocols) { protocol ->
                NeonBox(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                    glowColor = if (protocol.id == selectedProtocol?.id) GlowOrange else GlowCyan.copy(alpha = 0.4f),
                    onClick = { onClicked(protocol); close() }
                ) {
                    // fillMaxWidth keeps both lines at the start edge, since NeonBox centres its
                    // content.
                    Column(Modifier.fillMaxWidth()) {
                        Text(protocol.title, style = MaterialTheme.typography.titleMedium)
                        // The description is drawn in lighter grey under the title, so the title
                        // reads as the main line.
                        Text(protocol.description, style = MaterialTheme.typography.bodySmall, color = Color.LightGray)
                    }
                }
            }
        }
    }
}
