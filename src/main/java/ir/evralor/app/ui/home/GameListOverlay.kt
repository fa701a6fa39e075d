/*
 * GameListOverlay fills OverlaySheet with a three-column grid of game tiles. OverlaySheet holds
 * one MutableTransitionState that drives both the scrim and the sliding panel. Every way out only
 * sets the target state to false. Once the exit animation settles hidden, an effect calls
 * onDismiss. The content slot receives the same close lambda, so a choice closes the sheet the way
 * the scrim or the back button does.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import ir.evralor.app.ui.components.NeonButton
import ir.evralor.domain.model.GameButton

/**
 * Bottom sheet listing the games; a tap reports the game and closes the sheet.
 */
@Composable
fun GameListOverlay(
    games: List<GameButton>,
    onClicked: (GameButton) -> Unit,
    onDismiss: () -> Unit,
) {
    // close flips the sheet's target state, so calling it starts the exit animation and does not
    // dismiss at once.
    OverlaySheet(title = "انتخاب بازی", onDismiss = onDismiss) { close ->
        LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.weight(1f)) {
            // onClicked runs before close, so the choice is reported while the sheet is still
            // sliding out.
            items(games) { game ->
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable { onClicked(game); close() },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // aspectRatio 0.75 makes each image box three units wide by four tall at the
                    // cell's width, and Fit keeps the whole picture visible inside it.
                    AsyncImage(
                        model = game.imageUrl,
                        contentDescription = game.displayName,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.aspectRatio(0.75f).clip(RoundedCornerShape(16.dp))
                    )
                    Text(game.displayName, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/**
 * The scrim and sliding sheet shared by the game and protocol lists. Every way out (scrim, back,
 * cancel, a choice) plays the exit animation first; onDismiss runs once it has settled.
 */
@Composable
internal fun OverlaySheet(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.(close: () -> Unit) -> Unit
) {
    // Starts at false with target false, so the first frame shows nothing. remember keeps the same
    // state object across recompositions.
    val visState = remember { MutableTransitionState(false) }
    // Keyed on Unit, so it runs once on entering composition. Setting the target to true starts
    // both enter animations.
    LaunchedEffect(Unit) { visState.targetState = true }
    // Restarts whenever currentState or isIdle changes, which is how the end of the exit
    // transition gets noticed.
    LaunchedEffect(visState.currentState, visState.isIdle) {
        // Both conditions are needed: currentState turns false as soon as the exit finishes, and
        // isIdle confirms that nothing is still animating.
        if (!visState.currentState && visState.isIdle) onDismiss()
    }
    // The one close path for the scrim, back, Cancel and a content choice. It only sets the
    // target, so calling it again while the sheet is closing changes nothing.
    val close = { visState.targetState = false }
    // Catches system back while the sheet is composed, so back plays the exit animation instead of
    // reaching earlier handlers.
    BackHandler { close() }

    Box(modifier = Modifier.fillMaxSize()) {
        // The scrim fades over 180 ms and shares visState with the panel, so both leave together.
        AnimatedVisibility(visibleState = visState, enter = fadeIn(tween(180)), exit = fadeOut(tween(180))) {
            // A clickable with no indication closes the sheet on a tap without a ripple. It also
            // takes the taps that would reach the screen underneath.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.55f))
                    .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = close)
            )
        }
        // The slide offset is the full height ({ it }), so the panel enters from just below the
        // bottom edge and leaves the same way. The exit, at 220 ms, is a little faster than the
        // 260 ms entry.
        AnimatedVisibility(
            visibleState = visState,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(tween(260)) { it },
            exit = slideOutVertically(tween(220)) { it }
        ) {
            // 0.93 of the available height leaves a strip of scrim showing above the panel, where
            // a tap closes the sheet.
            Surface(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(0.93f),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ) {
                Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                    Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp, bottom = 12.dp))
                    // Content sits between the title and Cancel. Both lists use weight(1f), so
                    // they take the leftover height and Cancel stays on screen.
                    content(close)
                    // Cancel closes through the same animated path as the scrim.
                    NeonButton(
                        text = "انصراف",
                        active = true,
                        onClicked = close,
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    )
                }
            }
        }
    }
}
