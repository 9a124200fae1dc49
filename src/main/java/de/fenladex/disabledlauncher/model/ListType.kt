package de.fenladex.disabledlauncher.model

/**
 * The lists kept in the launchable apps file, each under its name.
 */
enum class ListType {
    /**
     * The constant names are the JSON keys in the file, so renaming one orphans its stored list.
     */
    DIRECT,
    LONG_TERM,
}
