package de.fenladex.disabledlauncher.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.fenladex.disabledlauncher.model.App

/**
 * Renders the app at a given index and forwards selection changes together with that app.
 */
class AppListItemContent(
    private val item: List<App>,
    private val selectedAppList: SnapshotStateList<App>,
    private val onSelectedValueChangeAsWell: (App, Boolean) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val app = item[p2]

        AppEntry(
            app,
            selectedAppList = selectedAppList,
        ) {
            // The callback only receives the new checked state, so the app is added here.
            onSelectedValueChangeAsWell(app, it)
        }
    }
}
