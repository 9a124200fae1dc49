/*
 * Renders a package picker screen by passing the view model's direct-launcher picker state into
 * the shared picker scaffold, with a reset action that clears that state's selection.
 */
package de.fenladex.disabledlauncher.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AppBlocking
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.fenladex.disabledlauncher.R
import de.fenladex.disabledlauncher.model.App

@Composable
fun DirectLauncherScreen(
    vm: MainViewModel,
    apps: List<App>,
) {
    // Only the current value is handed down; resets go back through the pickerState holder itself,
    // not through this value.
    val state = vm.directLauncherPrefs.pickerState.value

    PickerScaffold(
        vm = vm,
        apps = apps,
        title = stringResource(R.string.pref_directly_launch_packages),
        summary = stringResource(R.string.pref_directly_launch_packages_summary),
        state = state,
        onReset = {
            vm.directLauncherPrefs.pickerState.resetSelection()
        },
        topIcon = {
            Icon(Icons.Default.AppBlocking, contentDescription = stringResource(R.string.disable_all_apps))
        },
    )
}
