package de.fenladex.disabledlauncher.ui.screens

import android.app.Application
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import de.fenladex.disabledlauncher.model.ListType
import de.fenladex.disabledlauncher.service.Datasource

/**
 * Obtained through viewModel, so showSettings and the loaded selection survive configuration
 * changes.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    /** True while the settings screen is shown instead of home. */
    var showSettings by mutableStateOf(false)

    /**
     * Holds only the DIRECT list.
     */
    val directLauncherPrefs = ListPrefs(application, ListType.DIRECT)
}

class ListPrefs(context: Context, type: ListType) {
    val pickerState = PickerState(context, type)
}

/**
 * The selected package names of one list in the launchable apps file. Every change is written to
 * the file at once, and the value is what the file then holds.
 */
class PickerState(private val context: Context, private val type: ListType) : State<List<String>> {
    /**
     * Read once here; later edits to the file from elsewhere appear only after reload().
     */
    private val selection = mutableStateOf(Datasource.loadAppList(context, type))

    override val value: List<String>
        get() = selection.value

    /**
     * Called after settings close, since a different file may have been chosen there.
     */
    fun reload() {
        selection.value = Datasource.loadAppList(context, type)
    }

    /** Returns false when the change could not be stored. */
    fun setSelected(packageName: String, selected: Boolean): Boolean =
        save(if (selected) value + packageName else value - packageName)

    fun resetSelection() = save(emptyList())

    /**
     * A new package goes last: [a.missing, a.beta] with a.alpha selected stores [a.missing,
     * a.beta, a.alpha]. Reloading even after a failed save puts value back to what the file holds.
     */
    private fun save(packages: List<String>): Boolean =
        Datasource.savePackages(context, packages, type).also { reload() }
}
