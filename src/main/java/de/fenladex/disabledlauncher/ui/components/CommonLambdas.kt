/*
 * Holds reusable composable lambdas as properties of a singleton object, so every call site
 * passing one of them shares the same instance. Each lambda fills a slot such as a label, icon or
 * empty content, and the text and descriptions come from string resources.
 */
package de.fenladex.disabledlauncher.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import de.fenladex.disabledlauncher.R

/**
 * Shared @Composable lambdas used by the components in Common.kt.
 */
object CommonLambdas {
    /**
     * Shows a toolbar above one ListItem with a checkbox icon and a trailing switch. All callbacks
     * are empty and both controls get null change handlers, so nothing responds to user input.
     */
    val previewColumn: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            ToolbarComponent(title = "Preview", onBackNavigation = {}, onSettingsClick = {})
            // The state is remembered but never written, so the switch always renders on.
            var previewSwitch by remember { mutableStateOf(true) }
            ListItem(
                primaryText = "Title",
                secondaryText = "Desc",
                icon = { Checkbox(false, null) },
                trailingContent = { Switch(previewSwitch, null) })
        }
    }
    /**
     * It is always unchecked and has a null handler, so it only displays.
     */
    val checkbox: @Composable () -> Unit = { Checkbox(false, null) }
    val emptyContent: @Composable () -> Unit = {}
    /**
     * stringResource resolves the text during composition, so the label follows the current
     * configuration.
     */
    val searchText: @Composable () -> Unit = {
        Text(stringResource(R.string.search))
    }
    val clearSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, stringResource(R.string.clear_search))
    }
    val settingsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Settings, stringResource(R.string.settings))
    }

    /**
     * The BoxScope receiver lets this empty lambda fill slots that expect Box content, which the
     * plain emptyContent type cannot.
     */
    val emptyBoxContent: @Composable (BoxScope.() -> Unit) = {}

    val removeAppText: @Composable () -> Unit = { Text(stringResource(R.string.remove_app)) }
    val addShortcutText: @Composable () -> Unit = { Text(stringResource(R.string.add_shortcut)) }
}
