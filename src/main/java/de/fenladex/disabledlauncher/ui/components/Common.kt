package de.fenladex.disabledlauncher.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.fenladex.disabledlauncher.R
import de.fenladex.disabledlauncher.model.App

/**
 * The top bar: a back arrow when onBackNavigation is given, then the title, the actions and a
 * settings icon when onSettingsClick is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolbarComponent(
    title: String,
    onBackNavigation: (() -> Unit)? = null,
    onSettingsClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (onBackNavigation != null)
                IconButton(onClick = onBackNavigation) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
                }
        },
        actions = {
            actions()
            if (onSettingsClick != null)
                IconButton(onClick = onSettingsClick, content = CommonLambdas.settingsIcon)
        },
    )
}

/**
 * A 40dp icon slot, the two texts taking the remaining width, then the trailing content, all in
 * one row padded by 16dp.
 */
@Composable
fun ListItem(
    primaryText: String,
    secondaryText: String,
    modifier: Modifier = Modifier,
    icon: @Composable BoxScope.() -> Unit = CommonLambdas.emptyBoxContent,
    trailingContent: @Composable () -> Unit = CommonLambdas.emptyContent,
) {
    Row(modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp), contentAlignment = Alignment.Center, content = icon)
        Column(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            Text(primaryText, style = MaterialTheme.typography.titleMedium)
            Text(secondaryText, style = MaterialTheme.typography.bodyMedium)
        }
        trailingContent()
    }
}

/**
 * A row with a checkbox that adds or removes the app in selectedAppList, then calls
 * onSelectedValueChange with the new checked state.
 */
@Composable
fun AppEntry(
    app: App,
    selectedAppList: SnapshotStateList<App>,
    onSelectedValueChange: (Boolean) -> Unit,
) {
    // Checked only when an equal App, with all fields matching, is in the list.
    val checked = app in selectedAppList
    // The checkbox has no handler of its own, so the whole row is the one click target.
    ListItem(
        primaryText = app.name,
        secondaryText = app.packageName,
        modifier =
            Modifier.toggleable(value = checked, role = Role.Checkbox) {
                // The shared list changes before the callback, so the callback can undo it, as
                // PickerScaffold does when a save fails.
                if (it) selectedAppList.add(app) else selectedAppList.remove(app)
                onSelectedValueChange(it)
            },
        icon = { Checkbox(checked = checked, onCheckedChange = null) },
    )
}

/**
 * Installed apps first, then by name, each drawn by AppEntry.
 */
@Composable
fun AppList(
    apps: List<App>,
    selectedAppList: SnapshotStateList<App>,
    modifier: Modifier = Modifier,
    onSelectedValueChange: (App, Boolean) -> Unit,
) {
    // Sorted on every composition. Example: Beta, a.missing and Alpha give Alpha, Beta, then
    // a.missing.
    val sortedApps = apps.sortedWith(AppListInstalledComparator().then(AppListNameComparator()))
    val itemContent = AppListItemContent(sortedApps, selectedAppList, onSelectedValueChange)
    // Row keys come from App::packageName, and LazyColumn throws on a repeated key, so each
    // package may appear once.
    LazyColumn(modifier) {
        // The item content is called directly: handed on as a function, it lacks the composer
        // parameters that the Compose compiler gives only to lambdas.
        items(
            sortedApps.size,
            AppListKey(App::packageName, sortedApps),
            AppListContentType(AppListNullKey, sortedApps),
        ) {
            itemContent(this, it)
        }
    }
}

/**
 * Shows the content in a dialog while the condition is true; dismissing it sets the condition false.
 */
@Composable
fun ConditionalDialog(condition: MutableState<Boolean>, content: @Composable () -> Unit) {
    if (condition.value)
        // usePlatformDefaultWidth is false, so the content sets its own width instead of the
        // platform dialog width.
        Dialog(
            onDismissRequest = { condition.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
            content = content,
        )
}
