package de.fenladex.disabledlauncher.ui.components

import de.fenladex.disabledlauncher.model.App

/**
 * Maps a list index to the content type of the app at that position.
 */
class AppListContentType(private val contentType: (App) -> Any?, private val item: List<App>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = contentType(item[p1])
}
