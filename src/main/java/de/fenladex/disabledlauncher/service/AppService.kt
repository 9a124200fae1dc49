/*
 * Reads installed packages and their labels from the package manager.
 */
package de.fenladex.disabledlauncher.service

import android.content.Context
import android.content.pm.PackageManager
import de.fenladex.disabledlauncher.model.App

object AppService {
    /**
     * Flags 0 asks for no extra data; only the package names are kept.
     */
    fun getInstalledPackages(context: Context): List<String> =
        context.packageManager.getInstalledApplications(0).map { it.packageName }

    /**
     * A package that is not installed keeps its package name as its name.
     */
    fun getDetailsForPackage(context: Context, packageName: String): App {
        val packageManager = context.packageManager
        return try {
            // A missing package throws NameNotFoundException here, which selects the fallback
            // below.
            val info = packageManager.getApplicationInfo(packageName, 0)
            App(packageManager.getApplicationLabel(info).toString(), packageName, true)
        } catch (e: PackageManager.NameNotFoundException) {
            App(packageName, packageName, false)
        }
    }
}
