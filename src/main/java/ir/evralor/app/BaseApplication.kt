/*
 * Sets up the Application class that Hilt generates its base for, and supplies Coil with its
 * process-wide image loader.
 */
package ir.evralor.app

import android.app.Application
import android.content.Context
import android.util.Log
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.GifDecoder
import coil3.request.crossfade
import dagger.hilt.android.HiltAndroidApp

// کلاس BaseApplication باید Application را ارث‌بری کند تا Hilt بتواند روی آن کار کند.
@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication(),SingletonImageLoader.Factory {
    override fun onCreate() {
        super.onCreate()
        // Runs once for each process start, so this info log marks app launch.
        Log.i("yyy", "onCreate: base app")
    }


    /**
     * Coil calls this lazily to build its singleton loader; the added GifDecoder lets it play
     * animated GIFs, and crossfade fades loaded images in.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .components {
                add(GifDecoder.Factory())
            }.crossfade(true)
            .build()
    }
}
