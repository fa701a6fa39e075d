/*
 * Builds the app's Material theme from a color scheme and a type scale set in the bundled font.
 * EvraLorTheme prefers wallpaper-based dynamic colors on Android 12 and up, and otherwise uses the
 * fixed dark or light scheme from Color.kt. With both defaults on, newer devices get dynamic dark
 * colors and older ones get the fixed dark scheme.
 */
package ir.evralor.app.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ir.evralor.app.R

/**
 * Roles not set here keep the library's dark defaults, and text on the cyan and orange colors is
 * black.
 */
private val DarkColorScheme = darkColorScheme(

    primary = GlowCyan,
    onPrimary = Color.Black,

    secondary = GlowOrange,
    onSecondary = Color.Black,

    background = DarkBg,
    onBackground = Color.LightGray,

    surface = SurfaceDark,
    onSurface = Color.LightGray,

    error = Color(0xFFCF6679),

)

/**
 * Leaves onPrimary, onSecondary and error at the library's light defaults.
 */
private val LightColorScheme = lightColorScheme(

    primary = LightPrimary,

    secondary = Blue40,
    background = Color(0xFFF1F1F1),
    onBackground = Color.Black,
    surface = Color.White,
    onSurface = Color.Black,
)

/**
 * Only a Normal weight face is registered, so text in other weights falls back to this one face.
 */
val MyFontFamily = FontFamily(
    Font(R.font.vazir, FontWeight.Normal)
)

/**
 * Material's default type scale, set in the app's font.
 */
private val typography = Typography().let {
    // Each of the fifteen styles must be listed here, because any style left out would keep the
    // default font.
    it.copy(
        displayLarge = it.displayLarge.copy(fontFamily = MyFontFamily),
        displayMedium = it.displayMedium.copy(fontFamily = MyFontFamily),
        displaySmall = it.displaySmall.copy(fontFamily = MyFontFamily),
        headlineLarge = it.headlineLarge.copy(fontFamily = MyFontFamily),
        headlineMedium = it.headlineMedium.copy(fontFamily = MyFontFamily),
        headlineSmall = it.headlineSmall.copy(fontFamily = MyFontFamily),
        titleLarge = it.titleLarge.copy(fontFamily = MyFontFamily),
        titleMedium = it.titleMedium.copy(fontFamily = MyFontFamily),
        titleSmall = it.titleSmall.copy(fontFamily = MyFontFamily),
        bodyLarge = it.bodyLarge.copy(fontFamily = MyFontFamily),
        bodyMedium = it.bodyMedium.copy(fontFamily = MyFontFamily),
        bodySmall = it.bodySmall.copy(fontFamily = MyFontFamily),
        labelLarge = it.labelLarge.copy(fontFamily = MyFontFamily),
        labelMedium = it.labelMedium.copy(fontFamily = MyFontFamily),
        labelSmall = it.labelSmall.copy(fontFamily = MyFontFamily)
    )
}

@Composable
fun EvraLorTheme(
    darkTheme: Boolean = true,
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic colors need API 31 (S). Below that level this check fails, and the fixed schemes
        // apply even when dynamicColor is true.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // Content and any nested composables read these values through MaterialTheme.colorScheme and
    // MaterialTheme.typography.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
