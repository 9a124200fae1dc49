/*
 * Holds the confirm check icon as one stored composable lambda, with its content description read
 * from string resources during composition.
 */
package de.fenladex.disabledlauncher.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.fenladex.disabledlauncher.R

object SelectMultipleAppsScreenLambdas {
    internal val confirmIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Check, stringResource(R.string.confirm_selected_apps))
    }
}
