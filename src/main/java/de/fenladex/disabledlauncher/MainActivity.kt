/*
 * Hosts the Compose UI and receives the file picker's result. onCreate records itself in
 * lastObject and registers the picker launcher before setting the content, because launchers must
 * be registered before the activity starts. A picked document gets lasting read and write access,
 * and its URI is stored in shared preferences. The content follows the view model's showSettings
 * flag: it shows either the settings screen or the home list, built from every installed package
 * plus the stored DIRECT selection.
 */
package de.fenladex.disabledlauncher

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewmodel.compose.viewModel
import de.fenladex.disabledlauncher.service.AppService
import de.fenladex.disabledlauncher.ui.screens.DirectLauncherScreen
import de.fenladex.disabledlauncher.ui.screens.MainViewModel
import de.fenladex.disabledlauncher.ui.screens.SettingsScreen
import de.fenladex.disabledlauncher.ui.theme.DisabledLauncherTheme

class MainActivity : ComponentActivity() {
    /**
     * Assigned in onCreate; reading it earlier makes lateinit throw.
     */
    lateinit var pickLaunchableAppsFileResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastObject = this
        pickLaunchableAppsFileResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val uri = result.data?.data ?: return@registerForActivityResult
                // The persistable grant lets Datasource open the URI again in later runs of the
                // app.
                contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
                getSharedPreferences(packageName, MODE_PRIVATE)
                    .edit()
                    .putString("launchableAppsFile", uri.toString())
                    .apply()
            }
        setContent {
            DisabledLauncherTheme {
                val vm = viewModel { MainViewModel(application) }
                if (vm.showSettings) {
                    SettingsScreen(
                        onBackNavigation = {
                            vm.showSettings = false
                            // The settings may have chosen another file or added direct apps.
                            vm.directLauncherPrefs.pickerState.reload()
                        }
                    )
                } else {
                    // Installed and selected names are merged by distinct, so a selected package
                    // that is not installed still gets a row, marked not installed.
                    val selection = vm.directLauncherPrefs.pickerState.value
                    val apps =
                        (AppService.getInstalledPackages(this) + selection).distinct().map {
                            AppService.getDetailsForPackage(this, it)
                        }
                    DirectLauncherScreen(vm, apps)
                }
            }
        }
    }

    companion object {
        /** The activity that was created last; the settings screen starts the file picker through it. */
        var lastObject: MainActivity? = null
    }
}
