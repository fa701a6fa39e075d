/*
 * Hosts the app's whole Compose UI in a single activity, set up for Persian and right-to-left
 * layout. Before the activity is created, it sets the JVM default locale to fa-IR and puts the
 * matching layout direction into the base context. onCreate keeps the platform splash up while
 * SplashViewModel reports Loading, then composes the navigation graph and draws any update screen
 * over it. One SplashViewModel state feeds both the keep-on-screen check, which reads its current
 * value, and the composition, which collects it. Unauthorized or Logout events from the auth state
 * manager clear the stored login and send the user to Login.
 */
package ir.evralor.app

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.evralor.app.navigation.MainNavGraph
import ir.evralor.app.navigation.Screen
import ir.evralor.app.ui.splash.SplashState
import ir.evralor.app.ui.splash.SplashViewModel
import ir.evralor.app.ui.splash.UpdateScreen
import ir.evralor.app.ui.theme.EvraLorTheme
import ir.evralor.app.utils.UpdateLauncher
import ir.evralor.domain.auth.AuthEvent
import ir.evralor.domain.auth.IAuthStateManager
import ir.evralor.shared.DevicePreference
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Filled in by Hilt and first read inside setContent, after super.onCreate has run.
     */
    @Inject lateinit var authStateManager: IAuthStateManager
    @Inject lateinit var devicePreference: DevicePreference

    /**
     * Created lazily on first access, which is the keep-on-screen check in onCreate.
     */
    private val splashViewModel: SplashViewModel by viewModels()

    /**
     * Runs before onCreate, so the default locale and layout direction are in place before any UI
     * is built.
     */
    override fun attachBaseContext(newBase: Context) {
        val persian = Locale("fa", "IR")
        Locale.setDefault(persian)
        // Only the layout direction is changed on this copy of the configuration, and the
        // configuration's own locale stays as newBase had it.
        val config = Configuration(newBase.resources.configuration)
        config.setLayoutDirection(persian)
        val ctx = newBase.createConfigurationContext(config)
        super.attachBaseContext(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // Hold the platform splash on-screen while the splash state
        // is still Loading.
        splashScreen.setKeepOnScreenCondition {
            // This condition is polled while the splash is shown, so it reads the state's current
            // value directly and does not collect it.
            val state = splashViewModel.state.value
            state is SplashState.Loading
        }

        // Dark bar styles with transparent colours give light system icons over content that
        // extends behind the bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        setContent {
            // Root layout is RTL — Persian is the UI language.
            EvraLorTheme {
                // Sets RTL for all composables beneath it, whatever direction the configuration
                // holds.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    val navController = rememberNavController()
                    // Lifecycle-aware collection stops while the activity is below STARTED and
                    // resumes afterwards.
                    val splashState by splashViewModel.state.collectAsStateWithLifecycle()

                    // Auth-event routing:
                    //  * Unauthorized / Logout → wipe local credentials and
                    //    navigate to Login, clearing the back stack.
                    // Every event is handled, including one equal to the event before it.
                    LaunchedEffect(Unit) { authStateManager.events.collect { authEvent ->
                        Log.i("yyy", "Main activity authEvent: $authEvent")
                        // Every other event type is logged and then ignored.
                        if (
                            authEvent == AuthEvent.Unauthorized ||
                            authEvent == AuthEvent.Logout
                        ) {
                            // Stored credentials are cleared before navigating, so Login opens
                            // with no session left.
                            devicePreference.logoutUser()
                            navController.navigate(Screen.Login.route) {
                                // Popping up to the root graph inclusively empties the whole back
                                // stack, so Back cannot return to a signed-in screen.
                                popUpTo(navController.graph.id) { inclusive = true }
                            }
                        }
                    } }

                    // Box draws later children over earlier ones, which is how an update screen
                    // covers MainNavGraph.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.surface)
                    ) {
                        // Read once during composition, so the update click handlers can start
                        // UpdateLauncher with this context.
                        val context = LocalContext.current

                        // Navigation root — always composed. Update screens
                        // from the splash state draw over it.
                        MainNavGraph(
                            navController = navController,
                            devicePreference = devicePreference
                        )

                        // Splash overlay. A forced update cannot be skipped;
                        // an optional update can be dismissed.
                        when (val s = splashState) {
                            is SplashState.ForceUpdate -> {
                                UpdateScreen(
                                    version = s.version,
                                    isForced = true,
                                    onUpdateClick = { UpdateLauncher.open(context, s.version) },
                                )
                            }
                            is SplashState.OptionalUpdate -> {
                                UpdateScreen(
                                    version = s.version,
                                    isForced = false,
                                    onUpdateClick = { UpdateLauncher.open(context, s.version) },
                                    onDismiss = {
                                        splashViewModel.dismissOptionalUpdate(s.version.current)
                                    },
                                )
                            }
                            // The when must cover all four states, so these two branches are empty
                            // on purpose.
                            SplashState.Loading,
                            SplashState.Ready -> {
                                // Loading is covered by the keep-on-screen
                                // condition; Ready needs no overlay.
                            }
                        }
                    }
                }
            }
        }
    }
}
