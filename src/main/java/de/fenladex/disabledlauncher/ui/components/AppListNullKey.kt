/*
 * Function that ignores its argument and always returns null.
 */
package de.fenladex.disabledlauncher.ui.components

object AppListNullKey : Function1<Any?, Nothing?> {
    override fun invoke(arg: Any?): Nothing? = null
}
