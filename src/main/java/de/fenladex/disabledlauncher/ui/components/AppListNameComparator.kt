/*
 * Orders apps by name, using compareValues on their name values.
 */
package de.fenladex.disabledlauncher.ui.components

import de.fenladex.disabledlauncher.model.App

class AppListNameComparator : Comparator<App> {
    override fun compare(
        o1: App,
        o2: App
    ) = compareValues(o1.name, o2.name)
}
