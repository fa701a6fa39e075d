package ir.evralor.app.ui.components

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.SurfaceDark

/**
 * A rounded panel with a glowing border in glowColor. glowPadding keeps the blur inside the
 * caller's bounds; the content sits inside the horizontal and vertical padding. With onClick the
 * whole panel is clickable.
 */
@Composable
fun NeonBox(
    modifier: Modifier = Modifier,
    glowColor: Color = GlowCyan,
    cornerRadius: Dp = 16.dp,
    glowPadding: Dp = 0.dp,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 16.dp,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        modifier = modifier
            // Wraps its content's height, so content that fills its parent fills the panel only.
            .height(IntrinsicSize.Min)
            .padding(glowPadding)
            .drawBehind {
                val paint = Paint().apply {
                    color = glowColor.copy(alpha = 0.6f).toArgb()
                    maskFilter = BlurMaskFilter(8.dp.toPx(), BlurMaskFilter.Blur.OUTER)
                }
                drawContext.canvas.nativeCanvas.drawRoundRect(
                    0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint
                )
            }
            .background(SurfaceDark, shape)
            .border(1.5.dp, glowColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
