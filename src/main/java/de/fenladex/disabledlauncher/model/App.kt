/*
 * An app's label, package name and whether it is installed.
 */
package de.fenladex.disabledlauncher.model

data class App(val name: String, val packageName: String, val isInstalled: Boolean)
