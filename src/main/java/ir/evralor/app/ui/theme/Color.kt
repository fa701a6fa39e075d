/*
 * Fixed palette colors, most of which build the dark and light Material color schemes.
 */
package ir.evralor.app.ui.theme

import androidx.compose.ui.graphics.Color

// Dark Theme Current
val GlowCyan = Color(0xFF39D6E8)
val GlowOrange = Color(0xFFF3A33B)
val DarkBg = Color(0xFF0A0E14)
val SurfaceDark = Color(0xFF10131C)

// Light Theme
val LightPrimary = Color(0xFF00B86B)
val Blue40 = Color(0xFF169B9D)
val BlueLum = Color(0x26, 0x1C, 0x7D)
