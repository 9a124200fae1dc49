package de.fenladex.disabledlauncher.service

import android.content.Context
import android.net.Uri
import de.fenladex.disabledlauncher.model.ListType
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the package lists in the launchable apps file that the user picked in the settings, as one
 * JSON array of package names per ListType name: {"DIRECT":["a.b"],"LONG_TERM":[]}.
 */
object Datasource {
    private fun launchableAppsFile(context: Context): Uri? =
        context
            .getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString("launchableAppsFile", null)
            ?.let(Uri::parse)

    private fun readLists(context: Context, uri: Uri): JSONObject {
        val text = context.contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readText() }
        // A blank file reads as an empty object, so a freshly picked empty file has no lists.
        return JSONObject(text.ifBlank { "{}" })
    }

    /**
     * Without a file, or with one that cannot be read, the list is empty.
     */
    fun loadAppList(context: Context, type: ListType): List<String> {
        val uri = launchableAppsFile(context) ?: return emptyList()
        val packages =
            try {
                // A missing key counts as an empty list, the same as a missing or unreadable file.
                readLists(context, uri).optJSONArray(type.name) ?: return emptyList()
            } catch (e: Exception) {
                return emptyList()
            }
        return List(packages.length()) { packages.getString(it) }
    }

    /**
     * Replaces the list of the given type and keeps the others. Returns false when no file is
     * chosen or it cannot be read or written.
     */
    fun savePackages(context: Context, packages: Collection<String>, type: ListType): Boolean {
        val uri = launchableAppsFile(context) ?: return false
        return try {
            // The whole file is read first and only this key is replaced, so the other lists
            // survive the write.
            val lists = readLists(context, uri).put(type.name, JSONArray(packages))
            // Mode "wt" truncates, so a shorter text leaves no old bytes behind.
            context.contentResolver.openOutputStream(uri, "wt")!!.bufferedWriter().use {
                it.write(lists.toString())
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Existing entries keep their order, new ones go last and repeats are dropped. Example:
     * [a.gamma] plus [a.beta, a.gamma] stores [a.gamma, a.beta].
     */
    fun addPackages(context: Context, packages: List<String>, type: ListType): Boolean =
        savePackages(context, (loadAppList(context, type) + packages).distinct(), type)
}
