/*
 * Builds the settings screen: a top bar with back navigation over a scrollable list of items read
 * from and written to the app's private SharedPreferences. One item hands a JSON document picker
 * to the main activity's result launcher, and two items open a multi-select of installed apps that
 * are not yet in the DIRECT or LONG_TERM list, then append the chosen package names through
 * Datasource. Two switch rows persist boolean flags. Each row keeps its own remembered state,
 * seeded from preferences on first composition and written back on every toggle.
 */
package de.fenladex.disabledlauncher.ui.screens

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AppSettingsAlt
import androidx.compose.material.icons.filled.LiveHelp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import de.fenladex.disabledlauncher.MainActivity
import de.fenladex.disabledlauncher.R
import de.fenladex.disabledlauncher.common.AndroidUtil
import de.fenladex.disabledlauncher.model.ListType
import de.fenladex.disabledlauncher.service.AppService
import de.fenladex.disabledlauncher.service.Datasource
import de.fenladex.disabledlauncher.ui.components.ConditionalDialog
import de.fenladex.disabledlauncher.ui.components.ListItem
import de.fenladex.disabledlauncher.ui.components.ToolbarComponent
import de.fenladex.disabledlauncher.ui.theme.DisabledLauncherTheme

@Composable
@Preview
private fun SettingsPreview() {
    // Preview with a no-op back callback, so the screen renders without any navigation host.
    DisabledLauncherTheme { SettingsScreen(onBackNavigation = {}) }
}

@Composable
fun SettingsScreen(onBackNavigation: () -> Unit, modifier: Modifier = Modifier) {
    // The Scaffold's padding values are forwarded to the list so its content is laid out below the
    // top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            ToolbarComponent(
                title = stringResource(R.string.settings),
                onBackNavigation = onBackNavigation)
        },
        content = { paddingValues -> SettingsList(modifier = Modifier.padding(paddingValues)) },
    )
}

@Composable
internal fun SettingsList(modifier: Modifier = Modifier) {
    // Preferences are read directly during composition, under a file named after the package, so
    // every row here shares the same store.
    val context = LocalContext.current
    val sharedPref: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    // Scrolling is needed because the column holds five rows plus a divider and may be taller than
    // the screen.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        Box {
            // When no file has been chosen, the key is absent and the row shows the descriptive
            // string instead of a path.
            val currentLaunchableAppsFilePath =
                sharedPref.getString("launchableAppsFile", null)
                    ?: stringResource(R.string.launchable_apps_file_description)
            ListItem(
                primaryText = stringResource(R.string.launchable_apps_file_title),
                secondaryText = currentLaunchableAppsFilePath,
                modifier =
                    Modifier.clickable {
                        val intent =
                            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                // CATEGORY_OPENABLE limits the picker to documents that can be
                                // opened as a stream.
                                addCategory(Intent.CATEGORY_OPENABLE)
                                // Asks for a persistable grant on the chosen document.
                                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                                // Only documents typed as JSON are offered.
                                type = "application/json"
                            }
                        // Both safe calls mean a tap does nothing when there is no activity
                        // reference or launcher. The result is delivered to that launcher's
                        // callback, not back to this composable.
                        MainActivity.lastObject?.pickLaunchableAppsFileResultLauncher?.launch(intent)
                    },
                icon = {
                    Icon(
                        imageVector = Icons.Default.AppSettingsAlt,
                        contentDescription = null,
                    )
                },
            )
        }

        // Resolved here because stringResource is composable and cannot be called inside the
        // onSelectApps callback that shows the toast.
        val failedAddingApps = stringResource(R.string.failed_adding_apps)

        Box {
            val title = stringResource(R.string.add_direct_apps_title)
            // Per-row flag: a click sets it, and both callbacks of the selection screen clear it.
            val selectingApps = remember { mutableStateOf(false) }
            ListItem(
                primaryText = title,
                secondaryText = stringResource(R.string.add_direct_apps_description),
                modifier = Modifier.clickable { selectingApps.value = true },
                icon = {
                    Icon(imageVector = Icons.Default.LiveHelp, contentDescription = null)
                },
            )
            // Installed packages and the stored list are read inside the content lambda, where the
            // selectable apps are built.
            ConditionalDialog(condition = selectingApps) {
                val installedPackages = AppService.getInstalledPackages(context = context)
                val launchableApps =
                    Datasource.loadAppList(context = context, ListType.DIRECT).toSet()

                // Set difference keeps only apps not already in the list. Example: installed {a,
                // b, c} and DIRECT list {b} give details for a and c.
                val unlaunchableApps =
                    (installedPackages - launchableApps).map { appPackage ->
                        AppService.getDetailsForPackage(context, appPackage)
                    }

                // The flag is cleared before saving, so the selection screen is dismissed whether
                // or not addPackages succeeds. A false result produces a short toast.
                SelectMultipleAppsScreen(
                    title = title,
                    apps = unlaunchableApps,
                    onSelectApps = { directApps ->
                        selectingApps.value = false
                        if (
                            !Datasource.addPackages(
                                context = context,
                                packages = directApps.map { app -> app.packageName },
                                ListType.DIRECT,
                            )
                        )
                            AndroidUtil.asyncToastMakeText(context, failedAddingApps, Toast.LENGTH_SHORT)
                    },
                    onBackNavigation = { selectingApps.value = false },
                )
            }
        }

        // Mirrors the previous row but reads from and writes to ListType.LONG_TERM, so each list
        // is edited independently.
        Box {
            val title = stringResource(R.string.add_long_term_apps_title)
            val selectingApps = remember { mutableStateOf(false) }
            ListItem(
                primaryText = title,
                secondaryText = stringResource(R.string.add_long_term_apps_description),
                modifier = Modifier.clickable { selectingApps.value = true },
                icon = {
                    Icon(imageVector = Icons.Default.LiveHelp, contentDescription = null)
                },
            )
            // Uses its own selectingApps flag, so at most this row's selection is driven by this
            // state.
            ConditionalDialog(condition = selectingApps) {
                val installedPackages = AppService.getInstalledPackages(context = context)
                val launchableApps =
                    Datasource.loadAppList(context = context, ListType.LONG_TERM).toSet()

                val unlaunchableApps =
                    (installedPackages - launchableApps).map { appPackage ->
                        AppService.getDetailsForPackage(context, appPackage)
                    }

                SelectMultipleAppsScreen(
                    title = title,
                    apps = unlaunchableApps,
                    onSelectApps = { longTermApps ->
                        selectingApps.value = false
                        if (
                            !Datasource.addPackages(
                                context = context,
                                packages = longTermApps.map { app -> app.packageName },
                                ListType.LONG_TERM,
                            )
                        )
                            AndroidUtil.asyncToastMakeText(context, failedAddingApps, Toast.LENGTH_SHORT)
                    },
                    onBackNavigation = { selectingApps.value = false },
                )
            }
        }
        // Separates the list-editing rows above from the boolean switches below.
        HorizontalDivider()
        Box {
            // Defaults to false when the key was never written.
            val fallbackToGooglePlay = sharedPref.getBoolean("fallbackToGooglePlay", false)
            // remember keeps the first value read. A preference change made elsewhere does not
            // update the switch until this row leaves and re-enters composition.
            val checkedState = remember { mutableStateOf(fallbackToGooglePlay) }
            // The whole row is toggleable and the Switch has a null onCheckedChange. Taps are
            // therefore handled once, by the row, with Role.Switch for accessibility.
            ListItem(
                primaryText = stringResource(R.string.fallback_googleplay_title),
                secondaryText = stringResource(R.string.fallback_googleplay_description),
                icon = {
                    Icon(imageVector = Icons.Default.LiveHelp, contentDescription = null)
                },
                trailingContent = {
                    Switch(
                        checked = checkedState.value,
                        onCheckedChange = null,
                    )
                },
                modifier =
                    Modifier.toggleable(
                        value = checkedState.value,
                        onValueChange = {
                            with(sharedPref.edit()) {
                                // apply() commits asynchronously. The local state is updated right
                                // after, so the switch flips without waiting for the write.
                                putBoolean("fallbackToGooglePlay", it)
                                apply()
                            }
                            checkedState.value = it
                        },
                        role = Role.Switch,
                    ),
            )
        }
        Box {
            // Same pattern as the previous switch, stored under its own key with a false default.
            val sortAppsByUsage = sharedPref.getBoolean("sortAppsByUsage", false)
            val checkedState = remember { mutableStateOf(sortAppsByUsage) }
            ListItem(
                primaryText = stringResource(R.string.sort_by_usage_title),
                secondaryText = stringResource(R.string.sort_by_usage_description),
                icon = {
                    Icon(
                        imageVector = Icons.Default.LiveHelp,
                        contentDescription = null,
                    )
                },
                trailingContent = {
                    Switch(
                        checked = checkedState.value,
                        onCheckedChange = null,
                    )
                },
                modifier =
                    Modifier.toggleable(
                        value = checkedState.value,
                        onValueChange = {
                            with(sharedPref.edit()) {
                                // Written before updating checkedState, so the stored value and
                                // the displayed value match after each toggle.
                                putBoolean("sortAppsByUsage", it)
                                apply()
                            }
                            checkedState.value = it
                        },
                        role = Role.Switch,
                    ),
            )
        }
    }
}
