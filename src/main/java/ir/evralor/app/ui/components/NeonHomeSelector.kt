/*
 * Draws a tappable neon-style card with two panels: a header row showing an icon and title over a
 * blurred cyan glow, and a value strip below showing either the value text or a spinning-dots
 * loader. Nested boxes stack semi-transparent black and cyan fills, all using the same 20 dp
 * rounded shape, to build up the layered look. The isLoading flag drives both what the lower strip
 * shows and whether taps reach onClick. The caller owns that flag and must recompose with new
 * values to change it.
 */
package ir.evralor.app.ui.components

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.GlowOrange

/**
 * icon is a drawable resource id handed to painterResource. value is only rendered while isLoading
 * is false.
 */
@Composable
fun NeonHomeSelector(
    title: String,
    value: String,
    icon: Int,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // Colour of the blurred outer glow drawn behind the header row
    val glowColor = GlowCyan.copy(alpha = 0.5f)

    // The whole card is the tap target. Taps are ignored while loading by checking the flag inside
    // the lambda rather than disabling clickable, so the press indication still appears.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { if (!isLoading) onClick() }
            .background(
                Color.Black.copy(alpha = 0.65f),
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        // The 6 dp padding over a faint cyan tint leaves a thin tinted rim around both inner
        // panels, which are separated by a 4 dp spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    GlowCyan.copy(alpha = 0.1f),
                    RoundedCornerShape(20.dp)
                )
                .padding(6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.Black.copy(alpha = 0.85f),
                        shape = RoundedCornerShape(20.dp)
                    )
            ) {
                // drawBehind sits before background and border in the chain, so the glow is
                // painted first and the tint and border are drawn over it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind {
                            // A framework Paint is needed because the mask filter is set on the
                            // native paint object, which Compose's Paint wraps. A new one is built
                            // on every draw pass.
                            val frameworkPaint = Paint().asFrameworkPaint().apply {
                                color = glowColor.toArgb()
                                // With OUTER blur, only the soft halo outside the shape's edge is
                                // painted, so the glow spreads past the row bounds without filling
                                // its interior. The 8 dp radius scales with density: at a density
                                // of 2.75 it becomes 22 px.
                                maskFilter = BlurMaskFilter(8.dp.toPx(), BlurMaskFilter.Blur.OUTER)
                            }
                            // The rectangle spans the row's full measured size. Both corner radii
                            // are 20 dp, matching the RoundedCornerShape, so the halo follows the
                            // rounded corners.
                            drawContext.canvas.nativeCanvas.drawRoundRect(
                                0f,
                                0f,
                                size.width,
                                size.height,
                                20.dp.toPx(),
                                20.dp.toPx(),
                                frameworkPaint
                            )
                        }
                        .background(
                            GlowCyan.copy(alpha = 0.05f),
                            RoundedCornerShape(20.dp)
                        )
                        .border(
                            1.dp,
                            Color.Black.copy(alpha = 0.4f),
                            RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null, so the icon is treated as decorative and the
                    // title text carries the meaning. The GlowOrange tint replaces the drawable's
                    // own colours.
                    Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(36.dp), tint = GlowOrange)
                    Spacer(modifier = Modifier.width(20.dp))
                    Text(
                        text = title,
                        color = Color.LightGray,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.Black.copy(alpha = 0.95f),
                        shape = RoundedCornerShape(20.dp)
                    )
            ) {
                // The fixed 48 dp height keeps the strip from resizing when it switches between
                // the loader and the value text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            GlowCyan.copy(alpha = 0.03f),
                            RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // While loading, the loader replaces the value text entirely, so no stale
                    // value shows beside the dots.
                    if (isLoading) {
                        RotatingDotsLoading(circleRadius = 8.dp, baseDotRadius = 2.dp)
                    } else {
                        Text(
                            text = value,
                            color = GlowCyan.copy(alpha = 0.9f),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

    }
}
