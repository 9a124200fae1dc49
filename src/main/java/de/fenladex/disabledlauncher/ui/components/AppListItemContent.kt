/*
 * Renders one row of a lazy app list by index. It takes the app at that index from the held list
 * and shows it through AppEntry with the shared selection list. Each selection change is reported
 * together with that app.
 */
package de.fenladex.disabledlauncher.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.fenladex.disabledlauncher.model.App

class AppListItemContent(
    private val apps: List<App>,
    private val selectedAppList: SnapshotStateList<App>,
    private val onSelectedValueChange: (App, Boolean) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val app = apps[index]

        AppEntry(
            app,
            selectedAppList = selectedAppList,
        ) {
            onSelectedValueChange(app, it)
        }
    }
}
