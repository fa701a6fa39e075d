package ir.evralor.app

import android.graphics.Bitmap
import ir.evralor.app.AppHarness.waitFor
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tun.ShadowVpnServiceBuilder

/**
 * The start example (README): Robolectric is the host. It starts the backend stand-in, launches the
 * app as Android does (the application from the manifest, then MainActivity), runs GameVpnService
 * for any intent the app starts, and saves a screenshot of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowVpnServiceBuilder::class])
class StartApp {
    @Test
    fun start() {
        println("backend stand-in at ${AppHarness.backend.baseUrl()}")
        val activity = AppHarness.launch()
        activity.waitFor("رمز عبور")
        AppHarness.idle(1_000)
        AppHarness.runStartedServices()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = File("target/start/screen.png").absoluteFile.also { it.parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
