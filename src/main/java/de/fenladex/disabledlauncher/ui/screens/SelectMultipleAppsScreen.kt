/*
 * Shows a checkable app list whose checks stay local to this screen until the confirm icon passes
 * a copy of them to onSelectApps.
 */
package de.fenladex.disabledlauncher.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.fenladex.disabledlauncher.model.App
import de.fenladex.disabledlauncher.ui.components.AppList
import de.fenladex.disabledlauncher.ui.components.ToolbarComponent

/**
 * Lets the user check several apps; the confirm icon hands the checked ones to onSelectApps.
 */
@Composable
fun SelectMultipleAppsScreen(
    title: String,
    apps: List<App>,
    onSelectApps: (List<App>) -> Unit,
    onBackNavigation: () -> Unit,
) {
    // Remembered without keys, so checks survive recomposition but start empty each time the
    // screen enters composition.
    val selectedApps = remember { mutableStateListOf<App>() }
    Scaffold(
        topBar = {
            ToolbarComponent(title = title, onBackNavigation = onBackNavigation) {
                // toList copies the checks, so later taps on the list do not change what the
                // caller received.
                IconButton(
                    onClick = { onSelectApps(selectedApps.toList()) },
                    content = SelectMultipleAppsScreenLambdas.confirmIcon,
                )
            }
        },
    ) { paddingValues ->
        AppList(apps, selectedApps, Modifier.padding(paddingValues)) { _, _ -> }
    }
}
