/*
 * Renders the profile screen from ProfileViewModel's state flow: remaining subscription time, a
 * remaining-traffic bar and a logout button, all inside a pull-to-refresh container. User actions
 * go to the view model as ProfileEvent values (refresh and logout), and one-shot ProfileEffect
 * values come back through its effect flow and are shown as toasts. Three separate state flags
 * drive the loading visuals: isInitialLoading hides the traffic card and overlays a centered GIF,
 * isRefreshing drives the pull indicator, and isLoading swaps the logout label for a spinner.
 */
package ir.evralor.app.ui.profile

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import ir.evralor.app.ui.components.NeonBox
import ir.evralor.app.ui.components.RotatingDotsLoading
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.shared.R
import ir.evralor.shared.toRemainingSubscription

@Composable
fun ProfileScreen(
    onBackClicked: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // The constant key starts this collector once when the screen enters composition and keeps it
    // running across recompositions, so effects are not collected twice; it is cancelled when the
    // screen leaves composition.
    LaunchedEffect(true) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is ProfileEffect.ShowSnack -> {
                    Toast.makeText(context, effect.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    BackHandler(false) { onBackClicked() }

    // Fraction of traffic still left, clamped to 0..1. For example, total 1000 and used 250 give
    // 750/1000 = 0.75. If used exceeds total, the negative result is clamped to 0. A total of zero
    // or less yields 0 instead of dividing by zero.
    val progress = if (state.totalTraffic > 0) {
        ((state.totalTraffic - state.usedTraffic).toFloat() / state.totalTraffic.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }

    // The target is held at 0 during the first load, so the bar fills from empty over 1200 ms once
    // data arrives. Later changes to progress animate from the bar's current value.
    val animatedProgress by animateFloatAsState(
        targetValue = if (state.isInitialLoading) 0f else progress,
        animationSpec = tween(1200),
        label = "progress_animation"
    )
    val pullToRefreshState = rememberPullToRefreshState()

    // A pull gesture sends OnRefresh, and the indicator stays visible until the view model clears
    // isRefreshing.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { viewModel.onEvent(ProfileEvent.OnRefresh) },
        state = pullToRefreshState,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Pushes the content below the status bar, since the column starts at the very top of
            // the window.
            Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))




            Text(
                text = "حساب کاربری",
                color = Color.LightGray,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(48.dp))

            NeonBox(
                glowColor = GlowOrange.copy(alpha = 0.6f),
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "زمان باقیمانده از اشتراک شما :",
                        color = Color.LightGray,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // toRemainingSubscription turns expireDate into the displayed remaining-time
                    // text.
                    Text(
                        text = state.expireDate.toRemainingSubscription(),
                        color = Color.Green,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }

            Spacer(modifier = Modifier.height(48.dp))

            // The traffic card is left out entirely during the first load, so placeholder zero
            // values are never shown.
            if (!state.isInitialLoading){
                NeonBox(
                    horizontalPadding = 24.dp,
                    verticalPadding = 24.dp,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = "مقدار حجم باقی مانده",
                        )
                        Spacer(modifier = Modifier.height(24.dp))

                        // Gray full-width track. The cyan inner box takes animatedProgress of the
                        // track width, and both boxes are clipped to a pill shape.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                                .clip(RoundedCornerShape(50))
                                .background(Color.Gray)
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth(animatedProgress)
                                    .clip(RoundedCornerShape(50))
                                    .background(GlowCyan)
                            )
                        }


                        Spacer(modifier = Modifier.height(24.dp))
                        // Forces left-to-right order so the "remaining MB / total MB" figures stay
                        // in that order whatever the surrounding layout direction is.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            // Shows total minus used directly, without the 0..1 clamping applied
                            // to the bar.
                            Text(
                                text = "${state.totalTraffic - state.usedTraffic} MB / ${state.totalTraffic} MB",
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            Spacer(modifier = Modifier.weight(1f))

            // A click sends OnLogoutClicked, and any result of logging out is left to the view
            // model. The click handler stays attached while the spinner is showing.
            NeonBox(
                glowColor = Color.Red.copy(alpha = 0.6f),
                verticalPadding = 8.dp,
                onClick = { viewModel.onEvent(ProfileEvent.OnLogoutClicked) },
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // isLoading is separate from isInitialLoading and isRefreshing, so only this
                    // button shows the in-progress spinner.
                    if (state.isLoading) {
                        RotatingDotsLoading(
                            circleRadius = 8.dp,
                            baseDotRadius = 2.dp,
                            dotColor = Color.Red
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Filled.Logout,
                            contentDescription = "",
                            modifier = Modifier.size(36.dp),
                            tint = Color.Red
                        )
                        Spacer(modifier = Modifier.width(20.dp))
                        Text(
                            text = "خروج از حساب",
                            color = Color.Red,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
        }

        // This image is placed after the Column in the same box, so it is drawn on top of the
        // content and centered by contentAlignment. GifDecoder.Factory lets Coil decode the
        // drawable as an animated GIF.
        if (state.isInitialLoading) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(R.drawable.loading)
                    .decoderFactory(GifDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
        }
    }
}
