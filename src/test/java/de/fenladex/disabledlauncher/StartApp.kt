package de.fenladex.disabledlauncher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric from the launcher intent, as Android would, and writes a picture
 * of its first screen to target/start.png. Not a test: `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val scenario =
            ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName))
        // Waits until composition and layout finish, so the view has a size and content to draw.
        compose.waitForIdle()
        scenario.onActivity {
            val view = it.window.decorView
            // NATIVE graphics mode makes view.draw produce real pixels; ARGB_8888 keeps full
            // colour and alpha.
            val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
            // The path is relative to the working directory. PNG is lossless, so the quality value
            // of 100 has no effect.
            File("target/start.png").outputStream().use { out -> picture.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
        println("Wrote target/start.png")
    }
}
