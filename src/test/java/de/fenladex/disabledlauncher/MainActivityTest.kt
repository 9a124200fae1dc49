/*
 * Robolectric tests that launch MainActivity and drive its Compose UI by visible text and content
 * descriptions. Helpers install fake packages, write a launchable apps file into a temporary
 * folder, point the shared preference at it and read back the stored JSON lists. Each test checks
 * both what the screen shows and what ends up in the file or in the preferences.
 */
package de.fenladex.disabledlauncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for every row of the lists
class MainActivityTest {
    /**
     * An empty rule: each test launches the activity itself through ActivityScenario, and the rule
     * only finds and clicks nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val folder = TemporaryFolder()
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /** Installs packages named after their labels: "Alpha" is a.alpha. */
    private fun install(vararg labels: String) = labels.forEach { label ->
        val info = ApplicationInfo().apply {
            packageName = "a." + label.lowercase()
            // getApplicationLabel returns nonLocalizedLabel when it is set, so the row shows this
            // label.
            nonLocalizedLabel = label
        }
        // PackageInfo and its ApplicationInfo both carry the name, so both
        // getInstalledApplications and getApplicationInfo find the package.
        shadowOf(context.packageManager)
            .installPackage(PackageInfo().apply { packageName = info.packageName; applicationInfo = info })
    }

    /**
     * commit writes the preference synchronously, so an activity started afterwards already sees
     * the file; the file is returned for later checks.
     */
    private fun chooseFile(content: String) =
        folder.newFile().apply {
            writeText(content)
            prefs.edit().putString("launchableAppsFile", Uri.fromFile(this).toString()).commit()
        }

    /**
     * Gives the named array as compact JSON text, so a test compares the stored order exactly; it
     * throws if the key is absent.
     */
    private fun File.list(name: String) = JSONObject(readText()).getJSONArray(name).toString()

    private fun start() =
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName))

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun openSettings() = compose.onNodeWithContentDescription("Settings").performClick()

    /** The back arrow of the dialog when one is open, else of the screen. */
    private fun back() = compose.onAllNodesWithContentDescription("Back").onLast().performClick()

    private fun confirm() = compose.onNodeWithContentDescription("Confirm selected apps").performClick()

    /** The first text of each row of the app list, top to bottom. */
    private fun rows() =
        compose.onAllNodes(hasScrollAction()).onLast().fetchSemanticsNode().children.map {
            it.config[SemanticsProperties.Text].first().text
        }

    @Test
    fun startShowsHome() {
        // onActivity runs after onCreate, so lastObject must already be this same instance.
        start().onActivity { assertSame(it, MainActivity.lastObject) }
        compose.onNodeWithText("Directly launch packages").assertExists()
        // The app's own package is installed too, so it gets a row, and with no file chosen that
        // row is unchecked.
        compose.onNodeWithText("Disabled Launcher").assertIsOff()
    }

    @Test
    fun homeStoresSelectionAndResets() {
        install("Beta", "Alpha")
        // a.missing is stored but not installed; LONG_TERM is present to show that home changes
        // leave it alone.
        val file = chooseFile("""{"DIRECT":["a.missing","a.beta"],"LONG_TERM":["x"]}""")
        start()
        // Installed first, by name; the listed package that is not installed comes last.
        assertEquals(listOf("Alpha", "Beta", "Disabled Launcher", "a.missing"), rows())
        compose.onNodeWithText("Beta").assertIsOn()
        click("Alpha")
        // Checking appends the package after those already stored.
        assertEquals("""["a.missing","a.beta","a.alpha"]""", file.list("DIRECT"))
        click("Beta")
        compose.onNodeWithText("Beta").assertIsOff()
        // Unchecking removes only that package and keeps the order of the rest.
        assertEquals("""["a.missing","a.alpha"]""", file.list("DIRECT"))
        compose.onNodeWithContentDescription("Disable all apps").performClick()
        assertEquals("[]", file.list("DIRECT"))
        // Only the DIRECT key is rewritten, so LONG_TERM survives the reset.
        assertEquals("""["x"]""", file.list("LONG_TERM"))
        compose.onNodeWithText("Alpha").assertIsOff()
    }

    @Test
    fun homeWithoutFileKeepsCheckboxes() {
        install("Alpha")
        start()
        // Without a file the save fails and the check is taken back, so the box stays off.
        click("Alpha")
        compose.onNodeWithText("Alpha").assertIsOff()
    }

    @Test
    fun settingsIconOpensSettingsAndBackReturnsHome() {
        start()
        openSettings()
        compose.onNodeWithText("Sort apps by usage").assertExists()
        back()
        compose.onNodeWithText("Directly launch packages").assertExists()
    }

    @Test
    fun pickedFileIsStoredAndShown() {
        // Created beforehand but not stored; only the picker result records it.
        val uri = Uri.fromFile(folder.newFile())
        val scenario = start()
        openSettings()
        click("Launchable apps file")
        // Clicking the setting starts ACTION_OPEN_DOCUMENT; receiveResult feeds the URI to the
        // launcher registered in onCreate.
        scenario.onActivity { activity ->
            val picked = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picked.action)
            shadowOf(activity).receiveResult(picked, Activity.RESULT_OK, Intent().setData(uri))
        }
        back()
        openSettings()
        // Reopened settings show the URI that the result callback wrote to preferences.
        compose.onNodeWithText(uri.toString()).assertExists()
    }

    @Test
    fun addDirectAppsAddsCheckedApps() {
        install("Beta", "Alpha", "Gamma")
        // a.gamma is already stored, so the add list leaves it out.
        val file = chooseFile("""{"DIRECT":["a.gamma"]}""")
        start()
        openSettings()
        click("Add direct apps")
        assertEquals(listOf("Alpha", "Beta", "Disabled Launcher"), rows())
        click("Beta")
        click("Alpha")
        confirm()
        // The checked apps are appended after the stored ones, in the order they were checked.
        assertEquals("""["a.gamma","a.beta","a.alpha"]""", file.list("DIRECT"))
        click("Add direct apps")
        assertEquals(listOf("Disabled Launcher"), rows())
        click("Disabled Launcher")
        // Checking without confirming and then going back stores nothing.
        back()
        assertEquals("""["a.gamma","a.beta","a.alpha"]""", file.list("DIRECT"))
        back()
        // Back on home, the reload shows the added Alpha as checked.
        compose.onNodeWithText("Alpha").assertIsOn()
    }

    @Test
    fun addingAppsWithoutFileShowsToast() {
        install("Alpha")
        start()
        openSettings()
        click("Add direct apps")
        click("Alpha")
        confirm()
        // The toast is posted to the main looper, so the looper is idled before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Failed adding apps", ShadowToast.getTextOfLatestToast())
        // The chooser closes even though the add failed, and no file gets chosen.
        compose.onNodeWithContentDescription("Confirm selected apps").assertDoesNotExist()
        assertNull(prefs.getString("launchableAppsFile", null))
    }

    @Test
    fun addLongTermAppsKeepsDirectList() {
        install("Alpha", "Beta")
        val file = chooseFile("""{"DIRECT":["a.alpha"]}""")
        start()
        openSettings()
        click("Add long-term apps")
        click("Alpha")
        confirm()
        assertEquals("""["a.alpha"]""", file.list("LONG_TERM"))
        // Adding long-term apps writes LONG_TERM only; DIRECT stays as it was.
        assertEquals("""["a.alpha"]""", file.list("DIRECT"))
    }

    /**
     * Clicking the switch stores true under key, and the switch is still on after leaving and
     * reopening settings.
     */
    private fun switchIsStored(title: String, key: String) {
        start()
        openSettings()
        click(title)
        assertTrue(prefs.getBoolean(key, false))
        back()
        openSettings()
        compose.onNodeWithText(title).assertIsOn()
    }

    @Test
    fun fallbackToGooglePlayIsStored() = switchIsStored("Fallback to Google Play", "fallbackToGooglePlay")

    @Test
    fun sortAppsByUsageIsStored() = switchIsStored("Sort apps by usage", "sortAppsByUsage")
}
