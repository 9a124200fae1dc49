package de.fenladex.disabledlauncher.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.fenladex.disabledlauncher.model.App
import de.fenladex.disabledlauncher.ui.components.AppList
import de.fenladex.disabledlauncher.ui.components.ToolbarComponent

/**
 * Lists the apps with a checkbox each, checked when its package is in state; a change is stored
 * through the direct launcher's picker state. The top icon calls onReset.
 */
@Composable
fun PickerScaffold(
    vm: MainViewModel,
    apps: List<App>,
    title: String,
    summary: String,
    state: List<String>,
    onReset: () -> Unit,
    topIcon: @Composable () -> Unit,
) {
    // Rebuilt when apps or the stored selection change, so local toggles last only until the next
    // save reloads the state.
    val selectedApps = remember(apps, state) { apps.filter { it.packageName in state }.toMutableStateList() }
    Scaffold(
        topBar = {
            ToolbarComponent(title = title, onSettingsClick = { vm.showSettings = true }) {
                IconButton(onClick = onReset, content = topIcon)
            }
        },
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues)) {
            Text(summary, Modifier.padding(horizontal = 16.dp))
            // Changes always go to the DIRECT list held by the view model.
            AppList(apps, selectedApps) { app, selected ->
                // A change that could not be stored is taken back, so the checkbox shows the file.
                if (!vm.directLauncherPrefs.pickerState.setSelected(app.packageName, selected))
                    // With no file chosen every save fails, so a click leaves the box as it was.
                    if (selected) selectedApps.remove(app) else selectedApps.add(app)
            }
        }
    }
}
