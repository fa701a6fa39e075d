/*
 * Shows a server picker as a bottom sheet over a dimmed backdrop and reports the choice or the
 * dismissal to the caller. One MutableTransitionState drives both the backdrop fade and the sheet
 * slide, so the two always open and close together. Every way of closing (tapping the backdrop,
 * pressing back, the cancel button, or picking a server) only sets the target state to false.
 * onDismiss is called once the exit animation has settled. Picking a server calls onSelect first
 * and then starts the same close path, so the caller gets onSelect followed by onDismiss.
 */
package ir.evralor.app.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import ir.evralor.app.ui.components.NeonBox
import ir.evralor.app.ui.components.NeonButton
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.domain.model.ServerButton

@Composable
fun ServerListOverlay(
    servers: List<ServerButton>,
    onSelect: (ServerButton) -> Unit,
    onDismiss: () -> Unit,
    title: String = "انتخاب سرور"
) {
    // remember keeps this state across recompositions. It starts at false so that setting the
    // target to true afterwards plays the enter animations instead of showing the sheet at once.
    val visState = remember { MutableTransitionState(false) }
    // Keyed on Unit, so this runs once each time the overlay enters composition.
    LaunchedEffect(Unit) { visState.targetState = true }

    // وقتی بسته شد، onDismiss را صدا بزن
    LaunchedEffect(visState.currentState, visState.isIdle) {
        // The effect restarts whenever either key changes, and the check runs when the effect
        // runs. Both conditions together mean the visible state is false and no transition is
        // still running, which is the case after the exit animation finishes.
        if (!visState.currentState && visState.isIdle) onDismiss()
    }

    // While the overlay is composed, back presses are captured here and animate the sheet out,
    // instead of passing to the screen below.
    BackHandler { visState.targetState = false }

    // Children of a Box draw in order, so the sheet declared second sits above the backdrop. The
    // backdrop therefore only gets taps outside the sheet.
    Box(modifier = Modifier.fillMaxSize()) {
        // پس‌زمینه نیمه‌شفاف
        AnimatedVisibility(
            visibleState = visState,
            enter = fadeIn(animationSpec = tween(180)),
            exit = fadeOut(animationSpec = tween(180))
        ) {
            // Tapping the dim area closes the overlay. A null indication suppresses the ripple on
            // this full-screen surface.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.55f))
                    .clickable(
                        indication = null, // بدون ریپل
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { visState.targetState = false }
                    )
            )
        }

        // شیت پایین
        AnimatedVisibility(
            visibleState = visState,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                initialOffsetY = { fullHeight -> fullHeight },
                animationSpec = tween(260)
            ),
            exit = slideOutVertically(
                targetOffsetY = { fullHeight -> fullHeight },
                animationSpec = tween(220)
            )
        ) {
            // Filling 0.93 of the height leaves a strip of backdrop visible at the top. The slide
            // offsets equal the sheet's own height, so it moves fully off-screen. It enters in 260
            // ms and leaves faster, in 220 ms.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.93f),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ) {
                // The grid's weight(1f) gives it whatever height is left after the title, divider
                // and cancel button. The button therefore stays in view and only the grid scrolls.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(title, style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(top = 16.dp, bottom = 12.dp))

                    // جداکنندهٔ نئونی
                    NeonBox(
                        glowColor = GlowOrange,
                        cornerRadius = 16.dp,
                        glowPadding = 8.dp
                    ){}


                    // گرید قابل اسکرول: اگر سرور زیاد باشد فقط اینجا اسکرول می‌شود
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // In each of the three columns, padding is applied before aspectRatio and
                        // clip. For example, a 120 dp cell gives a 96 dp by 128 dp image area, and
                        // only that clipped area responds to clicks.
                        items(servers) { srv ->
                            Box(
                                modifier = Modifier
                                    .padding(12.dp)
                                    .aspectRatio(0.75f)
                                    .clip(RoundedCornerShape(16.dp))
                                    .clickable {
                                        // onSelect runs synchronously before the close animation
                                        // starts.
                                        onSelect(srv)

                                        visState.targetState = false
                                    }
                            ){
                                // ContentScale.Fit shows the whole image inside the 3:4 box,
                                // leaving empty bands when the image's proportions differ.
                                AsyncImage(
                                    model = srv.imageUrl,
                                    contentDescription = srv.imageUrl,
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        }
                    }

                    // دکمه‌ی انصراف
                    NeonButton(
                        text = "انصراف",
                        active = true,
                        onClicked = { visState.targetState = false },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)
                    )

                }
            }
        }
    }
}
