/*
 * Builds the app's main shell: a modal navigation drawer wrapped around a Scaffold that shows the
 * caller's screen content and a snackbar host. The drawer lists navigation items for Home, Profile
 * and Settings, a privacy-policy link, a row of external link buttons, a glowing support button
 * and the installed version name. The highlighted item follows the current back stack entry. Every
 * drawer move goes through the remembered coroutine scope, and the caller's content gets a message
 * callback that feeds the same snackbar host. Swipe gestures are turned off, so the menu button
 * over the content opens the drawer.
 */
package ir.evralor.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ir.evralor.app.navigation.Screen
import ir.evralor.app.navigation.rememberDrawerViewModel
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.shared.DevicePreference
import ir.evralor.shared.R
import kotlinx.coroutines.launch

/**
 * The content lambda is called with a suspend callback taking a message string, which the screen
 * can call to raise a snackbar in this layout's host.
 */
@Composable
fun DrawerLayout(
    navController: NavHostController,
    devicePreference: DevicePreference,
    modifier: Modifier = Modifier,
    content: @Composable (suspend (String) -> Unit) -> Unit
) {

    // This scope is remembered for as long as this composable stays in the composition. All drawer
    // open and close calls and all snackbar requests run in it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The host is remembered so it survives recomposition. The Scaffold's SnackbarHost and the
    // content callback both use this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // This state starts closed. The close button, the three navigation items, the privacy item and
    // the menu button all act on it.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    // One size is shared by the close button, every item icon and nothing else. The support icon
    // uses its own 56dp size.
    val iconSize = 36.dp

    val uriHandler = LocalUriHandler.current

    // This is called only for its effect, and its return value is not kept.
    rememberDrawerViewModel(navController)
    // This is observed as Compose state, so each navigation recomposes the drawer and moves the
    // selected highlight. currentRoute is null when there is no back stack entry. In that case no
    // item is selected and every route check below lets navigation go ahead.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    // This set holds a single route and is tested on the Home click. It is rebuilt on each
    // recomposition.
    val homeRoutes = setOf(Screen.Home.route)
    // The version is read with flags 0. Any exception is printed and replaced with the text "N/A",
    // so the drawer still renders.
    val appVersion = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName
    } catch (e: Exception) {
        e.printStackTrace()
        "N/A"
    }

    // gesturesEnabled = false turns off swipe-to-open and swipe-to-close. The drawer then depends
    // on the buttons and items for its moves.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                drawerContainerColor =  MaterialTheme.colorScheme.surface,
                drawerContentColor = MaterialTheme.colorScheme.onSurface
            ) {
                // This reserves the status bar height so the close button is not drawn under the
                // system bar.
                Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                // Arrangement.End follows the layout direction, so the close button sits at the
                // trailing edge in both LTR and RTL.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    IconButton(onClick = {
                        scope.launch { closeDrawerFromCloseButton(drawerState) }
                    }) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "بستن منو",
                            modifier = Modifier.size(iconSize)
                        )
                    }
                }
                // The Home item is selected only when the current route equals Screen.Home.route
                // exactly. Its click starts the drawer close without waiting and then navigates in
                // the same handler.
                NavigationDrawerItem(
                    label = { DrawerLayoutSingletons.homeLabel() },
                    selected = currentRoute == Screen.Home.route,
                    onClick = {
                        scope.launch { closeDrawerForHome(drawerState) }
                        if (currentRoute !in homeRoutes) {
                            // launchSingleTop keeps a second Home copy from stacking on top.
                            // restoreState brings back saved state for the destination if some was
                            // saved earlier. The surrounding check also skips the call entirely
                            // when Home is already current.
                            navController.navigate(Screen.Home.route) {
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                    },
                    icon = {
                        Icon(
                            painterResource(R.drawable.ic_home),
                            contentDescription = "",
                            modifier = Modifier.size(iconSize),
                            tint = GlowOrange
                        )
                    },
                    modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
                )

                Spacer(Modifier.height(8.dp))
                // The Profile item follows the same pattern as Home, but it compares the route
                // directly instead of going through a set.
                NavigationDrawerItem(
                    label = { DrawerLayoutSingletons.profileLabel() },
                    selected = currentRoute == Screen.Profile.route,
                    onClick = {
                        scope.launch { closeDrawerForProfile(drawerState) }
                        if (currentRoute != Screen.Profile.route) {
                            // If Profile is already on top, the != check skips this call.
                            navController.navigate(Screen.Profile.route) {
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                     },
                    icon = { Icon(
                        Icons.Default.AccountCircle,
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = GlowOrange
                    ) },
                    modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
                )

                Spacer(Modifier.height(8.dp))
                // The Settings item is selected by exact route match and uses the same
                // close-then-navigate order as the items above.
                NavigationDrawerItem(
                    label = { DrawerLayoutSingletons.settingsLabel() },
                    selected = currentRoute == Screen.Settings.route,
                    onClick = {
                        scope.launch { closeDrawerForSettings(drawerState) }
                        if (currentRoute != Screen.Settings.route) {
                            navController.navigate(Screen.Settings.route) {
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                     },
                    icon = { Icon(
                        painterResource(id = R.drawable.ic_settings),
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = GlowOrange
                    ) },
                    modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
                )

                Spacer(Modifier.height(8.dp))
                // This item is never marked selected, because it opens an external page rather
                // than a destination. The close is launched first and the URI is opened straight
                // after, without waiting for the close to finish.
                NavigationDrawerItem(
                    label = { DrawerLayoutSingletons.privacyPolicyLabel() },
                    selected = false,
                    onClick = {
                        scope.launch { closeDrawerForPrivacyPolicy(drawerState) }
                        uriHandler.openUri("https://brand-ir.example/privacy-policy.html")
                    },
                    modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
                    icon = {
                        Icon(
                            Icons.Default.PrivacyTip,
                            contentDescription = "",
                            modifier = Modifier.size(iconSize),
                            tint = GlowOrange
                        )
                    }
                )

                // The weight takes the sheet column's leftover height. That pushes the link row,
                // the support button and the version text to the bottom of the drawer.
                Spacer(Modifier.weight(1f))

                // These buttons open their URIs through the platform handler. Unlike the items
                // above, they do not close the drawer.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = { uriHandler.openUri("https://www.aparat.com/example_channel") }
                    ) {
                        DrawerLayoutSingletons.aparatIcon()
                    }
                    IconButton(
                        onClick = { uriHandler.openUri("https://discord.gg/exampleinvite") }
                    ) {
                        DrawerLayoutSingletons.discordIcon()
                    }
                    IconButton(
                        onClick = { uriHandler.openUri("https://brand.example/") }
                    ) {
                        DrawerLayoutSingletons.websiteIcon()
                    }
                    IconButton(
                        onClick = { uriHandler.openUri("https://t.me/example_channel") }
                    ) {
                        DrawerLayoutSingletons.telegramIcon()
                    }
                    IconButton(
                        onClick = { uriHandler.openUri("https://www.instagram.com/example_channel") }
                    ) {
                        DrawerLayoutSingletons.instagramIcon()
                    }
                }
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This source is remembered and passed with indication = null, so pressing
                    // shows no ripple. The drawn glow is the only visual around the button.
                    val interactionSource = remember { MutableInteractionSource() }

                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { uriHandler.openUri("https://brand.example/support/") }
                            )
                            // Blurred glow circle behind the support icon
                            .drawBehind {
                                // A native android.graphics.Paint is used here because it accepts
                                // a BlurMaskFilter. A new Paint is built on every draw pass.
                                drawIntoCanvas { canvas ->
                                    val paint = android.graphics.Paint().apply {
                                        // The glow uses the theme orange at 70% alpha, converted
                                        // to an ARGB int for the native paint.
                                        color = GlowOrange.copy(alpha = 0.7f).toArgb()
                                        // OUTER blur paints only outside the shape's edge and
                                        // leaves the circle's inside clear. In the 64dp box the
                                        // radius is 64/3 ≈ 21.3dp, and a 10dp blur reaches about
                                        // 31dp from the centre. That stays just inside the 32dp
                                        // half-width.
                                        maskFilter = android.graphics.BlurMaskFilter(
                                            10.dp.toPx(),
                                            android.graphics.BlurMaskFilter.Blur.OUTER
                                        )
                                    }
                                    // The circle is centred in the box, and its radius is one
                                    // third of the width, so it scales if the 64dp size changes.
                                    canvas.nativeCanvas.drawCircle(
                                        size.width / 2,
                                        size.height / 2,
                                        size.width / 3,
                                        paint,
                                    )
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The 56dp icon is wider than the roughly 42.7dp circle, so it covers the
                        // clear inside and the glow shows around its outline.
                        Icon(
                            imageVector = Icons.Default.SupportAgent,
                            contentDescription = "",
                            modifier = Modifier.size(56.dp),
                            tint = GlowOrange
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))
                // This shows the value resolved at the top, which is "N/A" when the lookup threw
                // an exception.
                Text(
                    text = "نسخه\u200cی $appVersion",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 32.dp),
                    color = Color.LightGray,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        drawerState = drawerState,
        gesturesEnabled = false
    ) {
        // The Scaffold supplies the snackbar slot and the insets given as innerPadding. The Box
        // below applies that padding, so the content and the menu button stay clear of system
        // bars.
        Scaffold(
            snackbarHost = { SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> DrawerLayoutSingletons.snackbar(snackbarData) }
            ) },
            containerColor = MaterialTheme.colorScheme.surface
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Each call the screen makes forwards the message and the shared host state to
                // launchSnackbarMessage in this layout's scope.
                content { message ->
                    scope.launchSnackbarMessage(snackbarHostState, message)
                }

                // The menu button is declared after the content in the same Box, so it draws on
                // top of the content at the top-start corner. With gestures disabled, it is the
                // only control shown here that opens the drawer.
                IconButton(
                    onClick = { scope.launch { openDrawer(drawerState) } },
                    modifier = Modifier.padding(16.dp)
                ) {
                    DrawerLayoutSingletons.menuIcon()
                }
            }
        }
    }
}
