package de.fenladex.disabledlauncher.ui.components

import de.fenladex.disabledlauncher.model.App

/**
 * Maps a list index to the key of the app at that position.
 */
class AppListKey(private val key: (App) -> Any, private val item: List<App>) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any = key(item[p1])
}
