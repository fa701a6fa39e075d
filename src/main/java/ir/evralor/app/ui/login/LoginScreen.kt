/*
 * Builds a Compose login form. It reads the username, password, loading flag and submit-enabled
 * flag from the LoginViewModel state flow, and sends every edit and every submit tap back as
 * LoginEvent values through onEvent. One-shot LoginEffect values come on a separate effect flow
 * that is collected for as long as the screen stays composed; it shows snackbars and, on success,
 * hands off to onSuccessLogin after a short pause. Password visibility is local UI state that
 * never reaches the view model. The input, switch and button helpers each draw a blurred glow with
 * a native Paint behind a rounded background and border.
 */
package ir.evralor.app.ui.login

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.evralor.app.ui.components.RotatingDotsLoading
import ir.evralor.app.ui.theme.DarkBg
import ir.evralor.app.ui.theme.GlowCyan
import ir.evralor.app.ui.theme.GlowOrange
import ir.evralor.app.ui.theme.SurfaceDark
import ir.evralor.shared.R
import kotlinx.coroutines.delay

@Composable
fun LoginScreen(
    onBackClicked: () -> Unit,
    onSuccessLogin: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // Every new LoginState emission recomposes the form. The text fields are controlled, so what
    // they show is always the value the view model last emitted, not what was typed.
    val state by viewModel.state.collectAsState()
    // Remembered so the same host survives recomposition and is shared by the effect collector
    // below and the Scaffold's snackbarHost slot.
    val snackHostState = remember { SnackbarHostState() }
    // Held with remember rather than rememberSaveable, so the toggle goes back to hidden whenever
    // the screen is recreated, for example on a configuration change.
    var showPassword by remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current

    // The constant Unit key starts the collector once when the screen enters composition and
    // cancels it when the screen leaves. Effects are handled one at a time, so the next one waits
    // until the current branch returns.
    LaunchedEffect(Unit) {
        viewModel.effect.collect { eff ->
            when (eff) {
                is LoginEffect.OnSuccessLogin -> {
                    // showSnackbar suspends until the snackbar is dismissed or its Short duration
                    // ends. Navigation therefore happens only after that wait plus 500 ms, so the
                    // success message is actually seen.
                    snackHostState.showSnackbar("ورود موفقیت آمیز بود.", duration = SnackbarDuration.Short)
                    delay(500)
                    onSuccessLogin()
                }
                is LoginEffect.ShowSnack -> {
                    // A null message falls back to a fixed generic error text, shown for the Long
                    // duration.
                    snackHostState.showSnackbar(eff.message ?: "خطای ناشناخته رخ داده است. پس از بررسی اتصال اینترنت و دقت در انتخاب موارد ورود دوباره امتحان کنید.", duration = SnackbarDuration.Long)
                }
            }
        }
    }

    // The Scaffold only supplies the snackbar host. The whole form lives in one scrolling Column,
    // so it can still be reached when its content is taller than the screen, for example with the
    // keyboard open.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackHostState) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(DarkBg)
                .verticalScroll(
                    state = rememberScrollState()
                )
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(64.dp))

            Image(
                painter = painterResource(id = R.drawable.robo_logo),
                contentDescription = null,
                modifier = Modifier.size(250.dp),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Each keystroke becomes an UpdateUsername event. The field only changes after the
            // view model emits a new state with the updated username.
            NeonInput(
                value = state.username,
                onValueChange = { viewModel.onEvent(LoginEvent.UpdateUsername(it)) },
                placeholder = "نام کاربری"
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The mask depends only on the local showPassword flag. isPassword additionally asks
            // for a password-type keyboard.
            NeonInput(
                value = state.password,
                onValueChange = { viewModel.onEvent(LoginEvent.UpdatePassword(it)) },
                placeholder = "رمز عبور",
                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                isPassword = true
            )

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "نمایش رمز عبور",
                    color = Color.LightGray,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Flipping the switch only rewrites showPassword, which swaps the password field's
                // visual transformation on the next recomposition.
                NeonSwitch(
                    checked = showPassword,
                    onCheckedChange = { showPassword = it }
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Registration opens an external page through the platform URI handler and never
                // involves the view model.
                LoginNeonButton(
                    text = "ثبت نام",
                    modifier = Modifier.weight(1f),
                    buttonColor = GlowCyan,
                    onClick = {
                        uriHandler.openUri("https://login.app.example/register")
                    }
                )
                // While state.isLoading is true, the label is replaced by a spinner and clicks are
                // ignored, which keeps a second OnSubmit from being sent during a pending request.
                // isSubmitEnabled additionally dims the button and blocks clicks.
                LoginNeonButton(
                    text = "ورود",
                    modifier = Modifier.weight(1f),
                    buttonColor = GlowOrange,
                    onClick = {
                        viewModel.onEvent(LoginEvent.OnSubmit)
                    },
                    isLoading = state.isLoading,
                    enabled = state.isSubmitEnabled
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Each icon button opens a fixed external link through the same URI handler.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { uriHandler.openUri("https://www.aparat.com/exampleapp") },
                    content = ComposableSingletonsLoginScreenKt.aparatIcon
                )
                IconButton(
                    onClick = { uriHandler.openUri("https://discord.gg/exampleapp") },
                    content = ComposableSingletonsLoginScreenKt.discordIcon
                )
                IconButton(
                    onClick = { uriHandler.openUri("https://app.example/") },
                    content = ComposableSingletonsLoginScreenKt.websiteIcon
                )
                IconButton(
                    onClick = { uriHandler.openUri("https://t.me/exampleapp") },
                    content = ComposableSingletonsLoginScreenKt.telegramIcon
                )

                IconButton(
                    onClick = { uriHandler.openUri("https://www.instagram.com/exampleapp") },
                    content = ComposableSingletonsLoginScreenKt.instagramIcon
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Password recovery is handled outside the app by opening a web page.
            TextButton(
                onClick = {
                    uriHandler.openUri("https://login.app.example/forgot-password")
                },
                modifier = Modifier,
                content = {
                    Text(
                        text = "فراموشی رمز عبور",
                        style = MaterialTheme.typography.titleMedium,
                        textDecoration = TextDecoration.Underline,
                        color = GlowCyan
                    )
                }
            )
        }
    }
}

/**
 * Renders a single-line, centered text field whose glow color follows its focus state. Styling is
 * drawn in the decorationBox, while BasicTextField keeps ownership of editing.
 */
@Composable
fun NeonInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isPassword: Boolean = false
) {
    // This interaction source is passed to BasicTextField, so focus changes flow into isFocused.
    // Focused gives an orange glow at alpha 0.4; unfocused gives cyan at alpha 0.3. The cursor
    // uses the same color.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val glowColor = if (isFocused) GlowOrange.copy(alpha = 0.4f) else GlowCyan.copy(alpha = 0.3f)
    val borderColor = Color.Black
    val blurRadius = 8.dp
    val keyboardOptions =
        if (isPassword) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions.Default

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        ),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(glowColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    // Blurred outer glow drawn behind the field
                    .drawBehind {
                        // A new Paint is built on each draw pass. The OUTER blur paints only the
                        // blur outside the rectangle's edge, so the glow surrounds the field
                        // without tinting it. The 8.dp radius is converted at the current density,
                        // for example 16 px at density 2.
                        val paint = Paint().apply {
                            color = glowColor.toArgb()
                            maskFilter =
                                BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.OUTER)
                        }
                        // The native canvas is used because the blur lives on an
                        // android.graphics.Paint. The 18.dp corner radius matches the background
                        // and border shapes, so the glow hugs the same outline.
                        drawContext.canvas.nativeCanvas.drawRoundRect(
                            0f,
                            0f,
                            size.width,
                            size.height,
                            18.dp.toPx(),
                            18.dp.toPx(),
                            paint
                        )
                    }
                    .background(SurfaceDark, RoundedCornerShape(18.dp))
                    .border(1.5.dp, borderColor, RoundedCornerShape(18.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The placeholder is shown only while the value is empty. It sits in the same
                // centered Box as the text field, so it disappears as soon as the first character
                // is typed.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = Color.LightGray.copy(alpha = 0.4f),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )
                }
                // BasicTextField's decorationBox expects innerTextField to be invoked exactly
                // once; without it no editable text is laid out.
                innerTextField()
            }
        }
    )
}

/**
 * A custom two-state switch that holds no state of its own. The caller owns checked and receives
 * the requested new value through onCheckedChange.
 */
@Composable
fun NeonSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Checked gives a near-opaque orange track, a black thumb and a full orange glow. Unchecked
    // gives a dark track, a cyan thumb and a faint cyan glow.
    val trackColor = if (checked) GlowOrange.copy(alpha = 0.9f) else SurfaceDark
    val thumbColor = if (checked) Color.Black else GlowCyan
    val glowColor =
        if (checked) GlowOrange else GlowCyan.copy(alpha = 0.3f)
    val blurRadius = 6.dp

    // A spring animation moves the thumb's start padding between 4.dp and 22.dp. With an 18.dp
    // thumb in a 48.dp track, the thumb spans 4 to 22 when off and 22 to 40 when on.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 22.dp else 4.dp,
        animationSpec = spring(stiffness = Spring.StiffnessMediumLow),
        label = "thumb_offset"
    )

    Box(
        modifier = Modifier
            .width(48.dp)
            .height(26.dp)
            .drawBehind {
                // A 50.dp corner radius is more than half of the 26.dp height, so the glow
                // rectangle is drawn fully rounded to match the CircleShape track.
                val paint = Paint().apply {
                    color = glowColor.toArgb()
                    maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.OUTER)
                }
                drawContext.canvas.nativeCanvas.drawRoundRect(
                    0f,
                    0f,
                    size.width,
                    size.height,
                    50.dp.toPx(),
                    50.dp.toPx(),
                    paint
                )
            }
            .background(trackColor, CircleShape)
            .border(
                width = 1.dp,
                color = if (checked) GlowOrange.copy(alpha = 0.4f) else GlowCyan.copy(alpha = 0.2f),
                shape = CircleShape
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onCheckedChange(!checked) },
        contentAlignment = Alignment.CenterStart
    ) {
        // The thumb's position comes only from its start padding inside a CenterStart-aligned box,
        // so the animated offset is the one thing that moves it.
        Box(
            modifier = Modifier
                .padding(start = thumbOffset)
                .size(18.dp)
                .background(thumbColor, CircleShape)
        )
    }
}

/**
 * A rounded glow button that switches between a text label and a loading spinner. Its look and its
 * clickability both derive from enabled and isLoading.
 */
@Composable
fun LoginNeonButton(
    text: String,
    modifier: Modifier = Modifier,
    buttonColor: Color,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    enabled: Boolean = true
) {
    val blurRadius = 8.dp
    val interactionSource = remember { MutableInteractionSource() }

    // When enabled, the fill is alpha 0.12 and the border 0.5. When disabled, they fade to 0.05
    // and 0.2, so both states share one tint but differ in strength.
    val backgroundColor =
        if (enabled) buttonColor.copy(alpha = 0.12f) else buttonColor.copy(alpha = 0.05f)
    val borderColor = if (enabled) buttonColor.copy(alpha = 0.5f) else buttonColor.copy(alpha = 0.2f)

    // Clicks are accepted only when enabled is true and isLoading is false. A loading button keeps
    // its enabled colors and glow but cannot be pressed again. indication = null removes the
    // ripple.
    Box(
        modifier = modifier
            .height(52.dp)
            // Glow is only drawn while the button is enabled
            .drawBehind {
                if (enabled) {
                    // The glow uses the button color at alpha 0.6, blurred outside the 18.dp
                    // rounded rectangle so it matches the background and border shape.
                    val paint = Paint().apply {
                        color = buttonColor.copy(alpha = 0.6f).toArgb()
                        maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.OUTER)
                    }
                    drawContext.canvas.nativeCanvas.drawRoundRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        18.dp.toPx(),
                        18.dp.toPx(),
                        paint
                    )
                }
            }
            .background(backgroundColor, RoundedCornerShape(18.dp))
            .border(1.5.dp, borderColor, RoundedCornerShape(18.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !isLoading,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The spinner takes the label's place inside the fixed 52.dp box, so the button keeps its
        // size while loading.
        if (isLoading) {
            RotatingDotsLoading(circleRadius = 12.dp, baseDotRadius = 2.dp)
        } else {
            // A disabled label is dark gray instead of light gray, in step with the dimmer fill
            // and border.
            val textColor = if (enabled) Color.LightGray else Color.DarkGray
            Text(
                text = text,
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
