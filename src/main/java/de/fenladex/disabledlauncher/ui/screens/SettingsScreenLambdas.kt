/*
 * Keeps the settings screen's composable pieces as properties of one object, so each lambda is
 * built once and the same instance is reused.
 */
package de.fenladex.disabledlauncher.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.AppRegistration
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Shop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.fenladex.disabledlauncher.R

object SettingsScreenLambdas {
    // Settings screen with a no-op callback
    internal val settingsScreen: @Composable () -> Unit = {
        SettingsScreen({})
    }

    /**
     * Turns the received PaddingValues into a padding modifier for the settings list.
     */
    internal val settingsList: @Composable (PaddingValues) -> Unit = {
        SettingsList(Modifier.padding(it))
    }

    /**
     * Each icon lambda has a BoxScope receiver and takes its content description from string
     * resources when composed.
     */
    internal val fileIcon: @Composable BoxScope.() -> Unit = {
        Icon(Icons.Default.Description, stringResource(R.string.file_icon))
    }

    internal val appsEditIcon: @Composable BoxScope.() -> Unit = {
        Icon(Icons.Default.AppRegistration, stringResource(R.string.apps_edit_icon))
    }

    /**
     * Same icon and description as appsEditIcon, kept as its own lambda instance.
     */
    internal val appsEditIconSecond: @Composable BoxScope.() -> Unit = {
        Icon(Icons.Default.AppRegistration, stringResource(R.string.apps_edit_icon))
    }

    internal val storeIcon: @Composable BoxScope.() -> Unit = {
        Icon(Icons.Default.Shop, stringResource(R.string.store_icon))
    }

    /**
     * Uses the auto-mirrored sort icon, which flips in right-to-left layouts.
     */
    internal val sortIcon: @Composable BoxScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Sort, stringResource(R.string.sort_icon))
    }
}
