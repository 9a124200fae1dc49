/*
 * Maps a list index to the key of the app at that index.
 */
package de.fenladex.disabledlauncher.ui.components

import de.fenladex.disabledlauncher.model.App

class AppListKey(private val key: (App) -> Any, private val apps: List<App>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(apps[index])
}
