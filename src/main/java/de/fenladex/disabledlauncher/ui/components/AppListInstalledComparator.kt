/*
 * Sorts installed apps before uninstalled ones: negated, an installed app gives false, and false
 * orders before true.
 */
package de.fenladex.disabledlauncher.ui.components

import de.fenladex.disabledlauncher.model.App

class AppListInstalledComparator : Comparator<App> {
    override fun compare(
        o1: App,
        o2: App
    ) = compareValues(!o1.isInstalled, !o2.isInstalled)
}
