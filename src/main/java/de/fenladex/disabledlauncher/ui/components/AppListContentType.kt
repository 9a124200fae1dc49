/*
 * Turns a per-app content-type function into an index lookup over the held app list.
 */
package de.fenladex.disabledlauncher.ui.components

import de.fenladex.disabledlauncher.model.App

class AppListContentType(private val contentType: (App) -> Any?, private val apps: List<App>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(apps[index])
}
