/*
 * Draws the home screen from the view model's state flow and sends every user action back as a
 * HomeEvent. One-shot effects from the view model go to HomeEffectHandler, which is given the
 * snackbar host and two activity-result launchers that report permission outcomes back. The screen
 * state chooses between a loading view, an error view with retry, and content; content splits on
 * whether the VPN step is CONNECTED. Three local flags decide which selection overlay is drawn
 * over the Scaffold content. Connect and disconnect run helper objects in a coroutine scope tied
 * to this composable.
 */
package ir.evralor.app.ui.home

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import ir.evralor.app.ui.components.NeonBox
import ir.evralor.app.ui.components.NeonButton
import ir.evralor.app.ui.components.NeonHomeSelector
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.shared.R
import ir.evralor.shared.toDurationString
import ir.evralor.vpn.model.VpnStep
import ir.evralor.vpn.util.toPersianTitle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Stateless apart from remembered UI flags: every displayed value comes from viewModel.state, and
 * each change flows back through viewModel.onEvent. onBackClicked is accepted, but no code in this
 * function calls it.
 */
@Composable
fun HomeScreen(viewModel: HomeViewModel, onBackClicked: () -> Unit) {

    // Collect the current state
    val state by viewModel.state.collectAsState()
    // Nullable, since the composable may be hosted outside an Activity; it is passed unchanged to
    // the notification handler and the connect and disconnect helpers, which must cope with null
    // themselves.
    val activity = LocalActivity.current
    // Remembered so one snackbar queue survives recomposition; the effect handler, the
    // notification permission handler and the connect and disconnect helpers all post into this
    // same host.
    val snackHostState = remember { SnackbarHostState() }
    // Jobs launched here are cancelled when HomeScreen leaves composition, so a connect or
    // disconnect helper still suspended at that moment does not finish its run.
    val scope = rememberCoroutineScope()

    // Local UI state for dialogs/modals
    var showGameList by remember { mutableStateOf(false) }
    // Like showGameList, this flag is set only by a tap on its selector and cleared only by the
    // overlay's onDismiss; choosing an item sends an event but does not clear the flag in this
    // file.
    var showServerList by remember { mutableStateOf(false) }
    // Set by tapping the protocol NeonBox in the idle layout; cleared only through
    // ProtocolListOverlay's onDismiss.
    var showProtocolList by remember { mutableStateOf(false) }

    // Setup launchers to handle activity results from the UI (permissions, etc.)
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        scope.launch { NotificationPermissionHandler(granted, snackHostState, scope, activity, viewModel).run() }
    }
    // Any result code other than RESULT_OK, including a cancelled or back-pressed screen, is
    // reported as PermResult(false). The launcher is handed to HomeEffectHandler, so the intent it
    // starts comes from a view model effect, not from this screen.
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onEvent(HomeEvent.PermResult(result.resultCode == Activity.RESULT_OK))
    }

    // Keyed on Unit, so it runs once each time HomeScreen enters composition and is not restarted
    // by recomposition. LoadInitialData is sent before effect collection starts, so an effect
    // emitted by that call reaches the collector only if the effect flow buffers or replays it.
    LaunchedEffect(Unit) {
        viewModel.onEvent(HomeEvent.LoadInitialData)
        // collectLatest never returns, so this coroutine lives as long as the screen. If a second
        // effect arrives while handle is still suspended, for example while a snackbar is showing,
        // the first handling is cancelled and the new one starts. A fresh handler is built for
        // each effect.
        viewModel.effect.collectLatest { HomeEffectHandler(snackHostState, permLauncher, notificationPermissionLauncher).handle(it) }
    }

    // The content padding is applied only inside the connected layout; the background image, the
    // loading and error views and the idle layout all ignore it and fill the whole area.
    Scaffold(
        snackbarHost = { SnackbarHost(snackHostState) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Background image of the selected game
            AsyncImage(
                model = state.selectedGameBackground,
                contentDescription = "Image of ${state.selectedGame?.name}",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Animate between initial loading, error, and main content states
            AnimatedContent(
                targetState = state.screenState,
                label = "initial_loading_transition",
                transitionSpec = {
                    fadeIn(tween(400)) togetherWith fadeOut(tween(400))
                }
            ) { screenState ->
                when (screenState) {
                    // The opaque surface background covers the game background image drawn
                    // beneath, so only the GIF shows during loading.
                    HomeScreenState.LOADING -> {
                        // State 1: Full-screen GIF loader
                        Box(
                            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface),
                            contentAlignment = Alignment.Center
                        ) {
                            // GifDecoder.Factory makes Coil decode the drawable as an animated
                            // GIF; without it only a static frame would be shown. The request is
                            // rebuilt on every recomposition of this branch.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current).data(R.drawable.loading).decoderFactory(GifDecoder.Factory()).build(),
                                contentDescription = null,
                                modifier = Modifier.size(120.dp)
                            )
                        }
                    }
                    // Reached only when the view model sets screenState to ERROR; like loading, it
                    // hides the background image behind an opaque surface.
                    HomeScreenState.ERROR -> {
                        // State 2: Full-screen error message with a retry button
                        Box(
                            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 32dp padding keeps the centred message and button clear of the
                            // screen edges on narrow devices.
                            Column(
                                modifier = Modifier.padding(32.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // A fixed red tint, regardless of theme, marks the failure.
                                Icon(
                                    painter = painterResource(R.drawable.ic_wifi),
                                    contentDescription = null,
                                    modifier = Modifier.size(80.dp),
                                    tint = Color.Red
                                )
                                Spacer(Modifier.height(24.dp))
                                // Headline of the error view; white text on the surface colour,
                                // centred for multi-line wrapping.
                                Text(
                                    text = "ارتباط ممکن نشد",
                                    color = Color.White,
                                    style = MaterialTheme.typography.titleLarge,
                                    textAlign = TextAlign.Center
                                )
                                Spacer(Modifier.height(8.dp))
                                // Secondary hint in gray under the headline, also centred.
                                Text(
                                    text = "لطفاً اتصال اینترنت خود را بررسی کنید",
                                    color = Color.Gray,
                                    style = MaterialTheme.typography.bodyMedium,
                                    textAlign = TextAlign.Center
                                )
                                Spacer(Modifier.height(32.dp))
                                // Always active, so it can be pressed repeatedly; each press sends
                                // the same LoadInitialData event as the first launch, and the view
                                // model decides whether the screen moves back to LOADING.
                                NeonButton(
                                    text = "تلاش مجدد",
                                    active = true,
                                    onClicked = { viewModel.onEvent(HomeEvent.LoadInitialData) }
                                )
                            }
                        }
                    }
                    // The only branch that uses vpnState, the selections and the traffic
                    // statistics.
                    HomeScreenState.CONTENT -> {
                        // State 3: Main content of the screen, which transitions between connected/idle views
                        val step = state.vpnState.step
                        // Only CONNECTED counts as connected; every other step, including IDLE and
                        // STOPPING, shows the idle layout.
                        val isConnected = step == VpnStep.CONNECTED
                        // Keyed on the boolean, not the step, so moving between steps that keep
                        // isConnected unchanged does not cross-fade the whole layout; only
                        // crossing into or out of CONNECTED starts the 600ms fade.
                        AnimatedContent(
                            targetState = isConnected,
                            label = "home_screen_transition",
                            transitionSpec = {
                                fadeIn(animationSpec = tween(600)) togetherWith
                                        fadeOut(animationSpec = tween(600))
                            }
                        ) { connected ->
                            if (connected) {
                                // --- Connected State UI ---
                                Column(
                                    modifier = Modifier
                                        .padding(padding)
                                        .fillMaxSize()
                                        .padding(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    // The same logo at the same size as in the idle layout, so it
                                    // stays in place while the two layouts cross-fade.
                                    Image(
                                        painter = painterResource(R.drawable.robo_logo),
                                        contentDescription = null,
                                        modifier = Modifier.size(160.dp),
                                        contentScale = ContentScale.Crop
                                    )

                                    Spacer(Modifier.height(16.dp))

                                    // Card summarising the active selection: server name, a
                                    // divider, then protocol title.
                                    NeonBox(
                                        glowPadding = 4.dp
                                    ) {
                                        Column(
                                            modifier = Modifier.fillMaxWidth(),
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // Centred row pairing the servers icon with the
                                            // selected server's name.
                                            Row(
                                                modifier = Modifier.fillMaxWidth(),
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.Center
                                            ) {
                                                Icon(
                                                    painter = painterResource(id = R.drawable.ic_servers),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(24.dp),
                                                    tint = GlowOrange
                                                )
                                                Spacer(Modifier.width(16.dp))
                                                // An empty string, not a placeholder, when no server
                                                // is selected, so the row shows only the icon.
                                                Text(
                                                    text = state.selectedServer?.name ?: "",
                                                    color = Color.White,
                                                    style = MaterialTheme.typography.titleMedium,
                                                    fontWeight = FontWeight.Bold
                                                )
                                            }
                                            // The 36dp horizontal inset keeps the separator
                                            // shorter than the card width.
                                            HorizontalDivider(
                                                modifier = Modifier.padding(horizontal = 36.dp, vertical = 6.dp),
                                                thickness = 1.dp,
                                                color = Color.DarkGray
                                            )
                                            // Also falls back to an empty string when no protocol
                                            // is selected.
                                            Text(
                                                text = state.selectedProtocol?.title ?: "",
                                                color = Color.LightGray,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    }

                                    Spacer(Modifier.height(12.dp))

                                    // Highlighted box shown when the selected domain contains "special"
                                    if (state.selectedServerDomain?.domain?.contains("special") == true) {
                                        NeonBox(
                                            glowColor = GlowOrange,
                                            horizontalPadding = 16.dp,
                                            verticalPadding = 8.dp,
                                            content = {

                                            }
                                        )
                                        Spacer(Modifier.height(12.dp))
                                    }

                                    // Traffic statistics panel
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.9f))
                                            .padding(horizontal = 16.dp, vertical = 12.dp),
                                        horizontalArrangement = Arrangement.SpaceEvenly,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The three stat boxes each take weight 1f, so they share
                                        // the leftover width equally after the two 1dp dividers.
                                        Box(
                                            modifier = Modifier.weight(1f),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // Positional arguments: label, formatted value, arrow
                                            // tint, then arrowUp = true, which makes StatItem show
                                            // the send icon.
                                            StatItem(
                                                "ارسالی",
                                                state.tunnelStats.formatBytesOut(),
                                                Color(0xFF4CAF50),
                                                true
                                            )
                                        }

                                        // Fixed 40dp by 1dp vertical separator between the sent
                                        // and ping columns.
                                        Divider(
                                            modifier = Modifier
                                                .height(40.dp)
                                                .width(1.dp),
                                            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
                                        )

                                        Box(
                                            modifier = Modifier.weight(1f),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // A negative value means no ping measurement is
                                            // available yet.
                                            val ping = state.pingMs

                                            // For example, 45 gives "45ms", and -1 gives "--".
                                            val pingText = if (ping >= 0) "${ping}ms" else "--"
                                            // Checked in ascending order, so the first match wins
                                            // and the negative case must come first. Example: 150
                                            // fails the first two checks and gets amber; 0 to 99
                                            // is green, 100 to 199 amber, 200 and above red.
                                            val pingColor = when {
                                                ping < 0 -> Color.Gray
                                                ping < 100 -> Color(0xFF4CAF50)
                                                ping < 200 -> Color(0xFFFFC107)
                                                else -> Color(0xFFF44336)
                                            }

                                            // Value above label, matching the layout StatItem uses
                                            // for the byte counters.
                                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                                Text(
                                                    text = pingText,
                                                    color = pingColor,
                                                    style = MaterialTheme.typography.titleSmall,
                                                    fontWeight = FontWeight.Bold
                                                )
                                                // Fixed caption under the ping value in small
                                                // light-gray type.
                                                Text(
                                                    text = "کیفیت شبکه",
                                                    color = Color.LightGray,
                                                    style = MaterialTheme.typography.labelSmall
                                                )
                                            }
                                        }

                                        // Same separator as before, between the ping and received
                                        // columns.
                                        Divider(
                                            modifier = Modifier
                                                .height(40.dp)
                                                .width(1.dp),
                                            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
                                        )

                                        Box(
                                            modifier = Modifier.weight(1f),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // arrowUp = false selects the receive icon; the tint
                                            // is red, while the sent side uses green.
                                            StatItem(
                                                "دریافتی",
                                                state.tunnelStats.formatBytesIn(),
                                                Color(0xFFF44336),
                                                false
                                            )
                                        }
                                    }


                                    Spacer(Modifier.height(12.dp))

                                    // Uptime timer panel
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                color = MaterialTheme.colorScheme.surface.copy(alpha = 0.9f),
                                                shape = RoundedCornerShape(16.dp)
                                            )
                                            .padding(24.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Clock icon, green like the upload arrow and good ping,
                                        // before the uptime text.
                                        Icon(
                                            imageVector = Icons.Filled.AccessTime,
                                            contentDescription = null,
                                            modifier = Modifier.size(24.dp),
                                            tint = Color(0xFF4CAF50)
                                        )

                                        Spacer(Modifier.width(16.dp))

                                        // uptimeSec is formatted by the shared toDurationString
                                        // extension; this screen applies no rounding of its own.
                                        Text(
                                            text = state.uptimeSec.toDurationString(),
                                            color = Color.White,
                                            style = MaterialTheme.typography.titleMedium,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }

                                    Spacer(Modifier.height(24.dp))

                                    // Recomputed from step because this layout stays composed
                                    // during the 600ms fade-out after step leaves CONNECTED. In
                                    // that time the label switches to the disconnecting text and
                                    // the button goes inactive, so a second tap is not accepted.
                                    val isStillConnected = (step == VpnStep.CONNECTED)
                                    // The label shows the plain disconnect text only while still
                                    // connected, and the in-progress text during the fade-out.
                                    val disconnectText =
                                        if (isStillConnected) "قطع اتصال" else "در حال قطع اتصال"
                                    // The connected layout stops through VpnDisconnectOrWarn with
                                    // the activity and snackbar. The in-progress button below uses
                                    // VpnDisconnector instead.
                                    NeonButton(
                                        text = disconnectText,
                                        active = isStillConnected,
                                        backgroundColor = Color.Red,
                                        onClicked = { scope.launch { VpnDisconnectOrWarn(activity, snackHostState, viewModel).run() } },
                                    )
                                }
                            } else {
                                // --- Not connected state UI ---
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    // Unlike the connected column, this column does not apply the
                                    // Scaffold padding, so its only inset is the 16dp padding.
                                    Image(
                                        painter = painterResource(R.drawable.robo_logo),
                                        contentDescription = null,
                                        modifier = Modifier.size(160.dp),
                                        contentScale = ContentScale.Crop
                                    )
                                    // Spacing between the logo and the first selector, as in the
                                    // connected layout.
                                    Spacer(Modifier.height(16.dp))

                                    // Shows a placeholder prompt when no game is selected.
                                    // isRoutesLoading drives the selector's loading display;
                                    // tapping only raises the overlay flag, and the choice itself
                                    // arrives as a SelectGame event.
                                    NeonHomeSelector(
                                        title = "بازی ها",
                                        value = state.selectedGame?.displayName
                                            ?: "یک بازی انتخاب کنید",
                                        icon = R.drawable.ic_games,
                                        isLoading = state.isRoutesLoading,
                                        onClick = { showGameList = true }
                                    )

                                    // Same spacing between each pair of selectors.
                                    Spacer(Modifier.height(16.dp))

                                    // Server selector; its loading display follows
                                    // isDomainLoading, not isRoutesLoading, and falls back to a
                                    // placeholder prompt.
                                    NeonHomeSelector(
                                        title = "سرور ها",
                                        value = state.selectedServer?.name
                                            ?: "یک سرور انتخاب کنید",
                                        icon = R.drawable.ic_servers,
                                        isLoading = state.isDomainLoading,
                                        onClick = { showServerList = true }
                                    )

                                    Spacer(Modifier.height(16.dp))

                                    // Tapping anywhere on this box opens the protocol overlay; the
                                    // cyan glow at 0.8 alpha sets it apart from the game and
                                    // server selectors.
                                    NeonBox(
                                        glowColor = GlowCyan.copy(alpha = 0.8f),
                                        verticalPadding = 12.dp,
                                        onClick = { showProtocolList = true }
                                    ) {
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.Center
                                        ) {
                                            // An empty contentDescription rather than null.
                                            Icon(
                                                imageVector = Icons.Default.KeyboardArrowUp,
                                                contentDescription = "",
                                                modifier = Modifier.size(36.dp),
                                                tint = GlowOrange
                                            )
                                            Spacer(Modifier.width(8.dp))
                                            // Blank when no protocol is selected, unlike the
                                            // selectors above, which show a placeholder.
                                            Text(
                                                text = state.selectedProtocol?.title ?: "",
                                                color = Color.LightGray,
                                                style = MaterialTheme.typography.titleMedium,
                                                fontWeight = FontWeight.Bold
                                            )
                                        }
                                    }

                                    // Larger gap before the connect or disconnect button.
                                    Spacer(Modifier.height(32.dp))

                                    // Switch between the connect and disconnect buttons
                                    val isConnecting = (step != VpnStep.IDLE && step != VpnStep.STOPPING)
                                    // isConnecting is true for every step except IDLE and
                                    // STOPPING. Example: STOPPING gives false, so the connect
                                    // button appears, but it stays inactive through
                                    // isConnectButtonActive until the step returns to IDLE.
                                    AnimatedContent(
                                        targetState = isConnecting,
                                        label = "button_switch",
                                        transitionSpec = {
                                            fadeIn(animationSpec = tween(300)) togetherWith fadeOut(animationSpec = tween(300))
                                        }
                                    ) { targetIsConnecting ->
                                        if (targetIsConnecting) {
                                            // This cancels an attempt still in progress through
                                            // VpnDisconnector. It is always active, unlike the
                                            // connect button.
                                            NeonButton(
                                                text = "قطع اتصال",
                                                active = true,
                                                backgroundColor = Color.Red,
                                                onClicked = { scope.launch { VpnDisconnector(viewModel).run() } },
                                            )
                                        } else {
                                            // Connect is allowed only when enabled and not stopping
                                            val isConnectButtonActive = state.isConnectEnabled && step != VpnStep.STOPPING
                                            // VpnConnectOrWarn receives the possibly null activity
                                            // and the snackbar host, and all feedback goes through
                                            // them.
                                            NeonButton(
                                                text = "اتصال",
                                                active = isConnectButtonActive,
                                                onClicked = { scope.launch { VpnConnectOrWarn(activity, snackHostState, viewModel).run() } },
                                            )
                                        }
                                    }


                                    // Shown for every non-IDLE step, including STOPPING, so the
                                    // status line stays visible while a stop is in progress.
                                    if (step != VpnStep.IDLE) {
                                        // The gap is inside the condition, so at IDLE neither gap
                                        // nor row adds height.
                                        Spacer(Modifier.height(8.dp))
                                        // Status text in a styled container
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    color = MaterialTheme.colorScheme.surface.copy(
                                                        alpha = 0.4f
                                                    ), shape = RoundedCornerShape(16.dp)
                                                )
                                                .padding(8.dp),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Keyed on the title string, so the fade runs only
                                            // when the displayed text changes, not on every
                                            // vpnState update that maps to the same title.
                                            AnimatedContent(
                                                targetState = state.vpnState.toPersianTitle(),
                                                label = "vpn_state_animation",
                                                transitionSpec = {
                                                    fadeIn(animationSpec = tween(400)) togetherWith
                                                            fadeOut(animationSpec = tween(400))
                                                }
                                            ) { title ->
                                                Text(
                                                    text = title,
                                                    color = MaterialTheme.colorScheme.onSurface.copy(
                                                        alpha = 0.8f
                                                    ),
                                                    style = MaterialTheme.typography.bodySmall,
                                                    maxLines = 2,
                                                    overflow = TextOverflow.Ellipsis
                                                )
                                            }
                                        }
                                    }

                                    // Copied to a local so the null checks below test one stable
                                    // value instead of re-reading state.
                                    val permanentErrorMsg = state.permanentErrorMsg
                                    // Fades and expands in when a message appears; on exit it only
                                    // fades, so the row keeps its height until the exit animation
                                    // ends.
                                    AnimatedVisibility(
                                        visible = permanentErrorMsg != null,
                                        enter = fadeIn(animationSpec = tween(300)) + expandVertically(
                                            animationSpec = tween(300)
                                        ),
                                        exit = fadeOut(animationSpec = tween(300))
                                    ) {
                                        // The horizontal padding keeps the centred message away
                                        // from the column edges.
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 16.dp, vertical = 12.dp),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // AnimatedVisibility keeps this content composed
                                            // during its 300ms exit, when the message is already
                                            // null, so the icon is guarded and the text below
                                            // falls back to an empty string.
                                            if (permanentErrorMsg != null) {
                                                Icon(
                                                    imageVector = Icons.Default.Error,
                                                    contentDescription = null,
                                                    modifier = Modifier.size(18.dp),
                                                    tint = Color.Red
                                                )
                                            }
                                            // Stays in place even when the icon is hidden, so the
                                            // text keeps its offset during the exit fade.
                                            Spacer(Modifier.width(8.dp))
                                            // Red small body text. It has no line limit, so a long
                                            // message wraps and the row grows.
                                            Text(
                                                text = permanentErrorMsg ?: "",
                                                color = Color.Red,
                                                style = MaterialTheme.typography.bodySmall,
                                            )

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Game list overlay modal
        if (showGameList) {
            // Emitted after the Box in the same Scaffold content, so the overlay draws above the
            // whole screen. It receives state.games at each recomposition, so a list that updates
            // while it is open is passed straight through.
            GameListOverlay(
                games = state.games,
                onClicked = { game -> viewModel.onEvent(HomeEvent.SelectGame(game)) },
                onDismiss = { showGameList = false }
            )
        }

        // Server list overlay modal
        if (showServerList) {
            // Selecting a server sends SelectServer; any change to loading or enabled flags comes
            // back through state, not from this call.
            ServerListOverlay(
                servers = state.servers,
                onSelect = { server -> viewModel.onEvent(HomeEvent.SelectServer(server)) },
                onDismiss = { showServerList = false }
            )
        }

        // Protocol list overlay modal
        if (showProtocolList) {
            // Also receives the current selection, so the overlay can tell which protocol is
            // already chosen; picking one sends SelectProtocol.
            ProtocolListOverlay(
                protocols = state.protocols,
                selectedProtocol = state.selectedProtocol,
                onClicked = { protocol -> viewModel.onEvent(HomeEvent.SelectProtocol(protocol)) },
                onDismiss = { showProtocolList = false }
            )
        }
    }
}

// Helper composable for displaying a single stat item (e.g., bytes sent/received)
@Composable
private fun StatItem(
    label: String,
    value: String,
    arrowColor: Color,
    arrowUp: Boolean
) {
    // The value row sits above its caption, with both centred in the column.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // arrowUp picks ic_send over ic_receive; the tint comes from the caller, so the
            // direction and colour are chosen separately.
            Icon(
                painter = painterResource(if (arrowUp) R.drawable.ic_send else R.drawable.ic_receive),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = arrowColor
            )
            // Small 4dp gap so the arrow stays close to its number.
            Spacer(Modifier.width(4.dp))
            // Shows the already formatted string as given; StatItem does no formatting of its own.
            Text(
                text = value,
                color = Color.LightGray,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )
        }
        // Caption in small light-gray type, matching the caption under the ping value in the
        // middle column.
        Text(
            text = label,
            color = Color.LightGray,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
