/*
 * Lays out one server result in a NeonBox row: name and address stacked on the left, and the ping
 * text on the right. isSuccess chooses only the colour. The ping string appears exactly as the
 * caller passes it.
 */
package ir.evralor.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.evralor.app.ui.components.NeonBox

/**
 * One ping-test row: the server's name and address, and its result in green (reached), red
 * (Timeout or Error) or grey (not measured yet).
 */
@Composable
fun ConfigItem(name: String, address: String, ping: String, isSuccess: Boolean?) {
    // Vertical padding of 8 dp instead of the 16 dp default keeps each row short in a list.
    NeonBox(modifier = Modifier.fillMaxWidth(), verticalPadding = 8.dp) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives this column all the width the ping text leaves, so long text wraps
            // here instead of pushing the ping off the row.
            Column(Modifier.weight(1f)) {
                Text(name, style = MaterialTheme.typography.titleMedium, color = Color.LightGray)
                Text(address, style = MaterialTheme.typography.bodySmall, color = Color.Gray)
            }
            Text(
                ping,
                style = MaterialTheme.typography.titleMedium,
                color = when (isSuccess) {
                    true -> Color.Green
                    false -> Color.Red
                    // null is kept apart from false, so a server not yet measured shows grey
                    // rather than red.
                    null -> Color.Gray
                }
            )
        }
    }
}
