/*
 * Shows a full-screen update prompt with a version pill, a pulsing glowing icon and a card holding
 * a heading, body text and buttons. One infinite transition drives two floats, icon scale and glow
 * alpha, which the draw and scale modifiers read so the glow and pulse change every frame.
 * isForced picks the background opacity and the heading and body text. Together with a non-null
 * onDismiss it also decides whether the tap-outside layer and the second button exist.
 * onUpdateClick is handed straight to the update button.
 */
package ir.evralor.app.ui.splash

import android.graphics.BlurMaskFilter
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.evralor.app.ui.components.NeonBox
import ir.evralor.app.ui.components.NeonButton
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.domain.model.AppVersion
import ir.evralor.shared.R

/**
 * onDismiss takes effect only when isForced is false; with isForced true the screen offers no way
 * out except the update button.
 */
@Composable
fun UpdateScreen(
    version: AppVersion,
    isForced: Boolean,
    onUpdateClick: () -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // Both animations hang off this single transition, so they start together; the labels only
    // name them for tooling.
    val transition = rememberInfiniteTransition(label = "pulse")
    // Scale runs 1 to 1.08 over 1000 ms and back again because of Reverse, so one full pulse takes
    // 2000 ms.
    val iconScale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "iconPulse",
    )
    // Alpha swings 0.3 to 0.7 over 1200 ms each way, drifting against the 1000 ms scale pulse. It
    // is a multiplier: the halo alpha 0.08 × glowAlpha spans 0.024 to 0.056, and the icon glow 0.6
    // × glowAlpha spans 0.18 to 0.42.
    val glowAlpha by transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "glowAlpha",
    )

    // The version code's digits are shown as "vX.Y.Z", padding short codes with leading zeros
    val versionLabel = version.current.toString().let {
        // Traced by digit count: 7 gives "v0.0.7", 42 gives "v0.4.2", 123 gives "v1.2.3". For 1045
        // the result is "v1.0.45", because substring(2) keeps every remaining digit.
        when (it.length) {
            1 -> "v0.0.$it"
            2 -> "v0.${it[0]}.${it[1]}"
            else -> "v${it[0]}.${it.substring(1, 2)}.${it.substring(2)}"
        }
    }

    // Forced mode uses the opaque surface; optional mode uses 95% alpha, so whatever is beneath
    // shows through faintly.
    val bgColor = if (isForced) {
        MaterialTheme.colorScheme.surface
    } else {
        MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
        contentAlignment = Alignment.Center,
    ) {
        // This full-size layer is declared before the content, so it sits underneath it and
        // catches taps that land outside the card. indication = null suppresses the ripple. The
        // interaction source is remembered so the same one is kept across recompositions.
        if (!isForced && onDismiss != null) {
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onDismiss() },
                    ),
            )
        }

        // A 320 dp halo sits centred behind everything. A new framework Paint is built inside
        // drawBehind, so it picks up the current glowAlpha on each redraw.
        Box(
            modifier = Modifier
                .size(320.dp)
                .align(Alignment.Center)
                .drawBehind {
                    val paint = Paint().asFrameworkPaint()
                    paint.color = GlowCyan
                        .copy(alpha = 0.08f * glowAlpha)
                        .toArgb()
                    // The blur radius of 180 dp exceeds the circle's 160 dp radius, so the circle
                    // dissolves into a soft wash. BlurMaskFilter is a framework Paint feature,
                    // which is why the circle is drawn on the native canvas.
                    paint.maskFilter = BlurMaskFilter(180.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.drawCircle(
                            size.width / 2f, size.height / 2f,
                            size.minDimension / 2f, paint,
                        )
                    }
                },
        )

        // The column spans the width with 28 dp side padding and centres its children
        // horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .clickable(enabled = false) {},
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // scale comes before drawBehind and background in the chain, so the glow and the 10%
            // cyan disc pulse together with the icon. The glow is drawn first, and the tinted disc
            // paints over it.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .scale(iconScale)
                    .drawBehind {
                        val paint = Paint().asFrameworkPaint()
                        paint.color = GlowCyan.copy(alpha = 0.6f * glowAlpha).toArgb()
                        paint.maskFilter = BlurMaskFilter(24.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
                        drawIntoCanvas { canvas ->
                            canvas.nativeCanvas.drawCircle(
                                size.width / 2f, size.height / 2f,
                                size.minDimension / 2f, paint,
                            )
                        }
                    }
                    .background(
                        GlowCyan.copy(alpha = 0.1f),
                        shape = androidx.compose.foundation.shape.CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon has no content description, so accessibility services skip it.
                Icon(
                    painter = painterResource(R.drawable.ic_update),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = GlowCyan,
                )
            }

            Spacer(Modifier.height(32.dp))

            NeonBox(
                Modifier.fillMaxWidth(),
                GlowCyan,
                24.dp,
                12.dp,
                24.dp,
                28.dp,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // CircleShape on a box wider than it is tall gives the version label fully
                    // rounded ends, like a pill.
                    Box(
                        modifier = Modifier
                            .background(
                                GlowCyan.copy(alpha = 0.15f),
                                shape = androidx.compose.foundation.shape.CircleShape,
                            )
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = versionLabel,
                            style = MaterialTheme.typography.labelMedium,
                            color = GlowCyan,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 1.sp,
                        )
                    }

                    Text(
                        text = if (isForced) "نسخه جدید منتشر شد!" else "بروزرسانی جدید موجود است",
                        style = MaterialTheme.typography.titleMedium,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )

                    Text(
                        text = if (isForced) {
                            "نسخه فعلی دیگر پشتیبانی نمی\u200Cشود.\nبرای ادامه استفاده از برنامه، لطفاً به آخرین نسخه بروزرسانی کنید."
                        } else {
                            "نسخه جدید با قابلیت\u200Cها و بهبودهای جدید آماده است. توصیه می\u200Cکنیم همین الان بروزرسانی کنید."
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.White.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp,
                    )

                    Spacer(Modifier.height(8.dp))

                    // The update button is always present and calls onUpdateClick directly. This
                    // composable does not hide or change itself afterwards.
                    NeonButton(
                        "دریافت بروزرسانی",
                        true,
                        GlowCyan,
                        onUpdateClick,
                        Modifier.fillMaxWidth(),
                    )

                    // This uses the same condition as the backdrop layer, so the later button and
                    // tap-outside always appear together and both call onDismiss.
                    if (!isForced && onDismiss != null) {
                        NeonButton(
                            "بعداً",
                            true,
                            Color.Gray,
                            onDismiss,
                            Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }
}
