/*
 * Renders a settings screen whose content is driven by a Hilt-provided SettingViewModel. It
 * observes the view model's state to choose between a loading indicator and a list of server test
 * results. It also collects a one-shot effect stream to copy text to the clipboard or show
 * snackbars. Button taps are forwarded as SettingEvent values through onEvent, so every result
 * reaches the screen through state or effect rather than return values.
 */
package ir.evralor.app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ListAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.evralor.app.ui.components.NeonBox
import ir.evralor.app.ui.components.RotatingDotsLoading
import ir.evralor.app.ui.theme.GlowOrange

@Composable
fun SettingsScreen(
    onBackClicked: () -> Unit,
    viewModel: SettingViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state emission, so the loading/list branch
    // below always reflects the latest value.
    val state = viewModel.state.collectAsState()
    val clipboard = LocalClipboardManager.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit so the effect collector starts once when the screen enters composition and is
    // cancelled when it leaves, instead of restarting on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.effect.collect { effect ->
            when (effect) {
                SettingEffect.ClearCache ->{}
                is SettingEffect.CopyToClipboard ->{
                    // showSnackbar suspends until the snackbar is dismissed, and collect handles
                    // one effect at a time, so any effect emitted meanwhile waits until this
                    // snackbar closes.
                    clipboard.setText(AnnotatedString(effect.data))

                    snackbarHostState.showSnackbar("کپی شد")
                }
                is SettingEffect.ShowSnack -> snackbarHostState.showSnackbar(effect.message)
            }
        }
    }
    // Intercepts system back so the caller decides where to navigate instead of the default back
    // behaviour.
    BackHandler { onBackClicked() }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Pushes the title below the status bar, since the Column starts drawing at the top
            // edge of the window.
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

            Text(
                "تنظیمات",
                style = MaterialTheme.typography.titleMedium,
                color = Color.LightGray,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(48.dp))

            // Tapping only sends OnLogRequest to the view model; any visible outcome has to arrive
            // later through state or an effect.
            NeonBox(
                glowColor = GlowOrange.copy(0.6f),
                onClick = {
                    viewModel.onEvent(SettingEvent.OnLogRequest)
                },
                content = {
                    Icon(
                        Icons.AutoMirrored.Filled.ListAlt,
                        null,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                },
            )
            Spacer(Modifier.height(16.dp))

            NeonBox(
                onClick = {
                    viewModel.onEvent(SettingEvent.OnRequestTest)

                },
                content = {
                    Row(
                        Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            "شروع تست",
                            style = MaterialTheme.typography.titleMedium,
                            color = Color.LightGray,
                            fontWeight = FontWeight.Bold
                        )
                    }
                },
            )
            Spacer(Modifier.height(16.dp))
            // Loading takes precedence: while isLoading is true the results are hidden even if
            // testRequested is already set, and when neither flag is set nothing is drawn below
            // the buttons.
            if (state.value.isLoading) {
                Box(Modifier.fillMaxSize(), Alignment.Center) {
                    RotatingDotsLoading()
                }

            } else if (state.value.testRequested) {
                // weight(1f) gives the list the column height left after the header and buttons,
                // so it scrolls within that space.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),

                    ) {
                    // One ConfigItem per entry in servers, in list order; an empty list leaves the
                    // area blank.
                    items(state.value.servers) { server ->
                        ConfigItem(
                            name = server.serverName,
                            address = server.address,
                            ping = server.ping,
                            isSuccess = server.isSuccess
                        )
                    }
                }
            }
        }

    }

}
