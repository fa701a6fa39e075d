/*
 * Draws dots spaced evenly around a circle, driven by one infinite transition whose progress runs
 * linearly from 0 to 1 and restarts each cycle. Each dot's position and size come from progress
 * plus its index fraction, so the ring turns once per cycle while each dot's radius pulses.
 */
package ir.evralor.app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.evralor.app.ui.theme.GlowCyan
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun RotatingDotsLoading(
    modifier: Modifier = Modifier,
    dotCount: Int = 9,
    circleRadius: Dp = 24.dp,
    baseDotRadius: Dp = 4.dp,
    dotColor: Color = GlowCyan,
    durationMillis: Int = 1200
) {
    val transition = rememberInfiniteTransition()

    // 0 → 1 loop
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    Canvas(
        modifier = modifier.size((circleRadius * 2).coerceAtLeast(baseDotRadius * 4))
    ) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f

        val radiusPx = circleRadius.toPx()
        val dotRadiusPx = baseDotRadius.toPx()

        for (i in 0 until dotCount) {
            // This is the fraction of a turn separating this dot from dot 0; with 9 dots, dot 3
            // leads by 3/9, or 120 degrees.
            val angleOffset = i / dotCount.toFloat()
            val angle = 2f * PI.toFloat() * (progress + angleOffset)

            val x = centerX + radiusPx * cos(angle)
            val y = centerY + radiusPx * sin(angle)

            // Slight "beat" of size
            val sizePulse = 0.8f + 0.2f * sin(2f * PI.toFloat() * ((progress + angleOffset) % 1f))
            // The pulse scale ranges from 0.6 to 1.0; at a phase of 0.25 the sine is 1, giving the
            // full baseDotRadius, and at 0.75 the dot shrinks to 60%.
            val dotRadius = dotRadiusPx * sizePulse

            drawCircle(
                color = dotColor,
                radius = dotRadius,
                center = Offset(x, y)
            )
        }
    }
}
