package de.fenladex.disabledlauncher.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object AndroidUtil {
    /**
     * Shows the toast on the main thread, whichever thread calls this.
     */
    fun asyncToastMakeText(context: Context, text: CharSequence, duration: Int) {
        // Toast.makeText needs a thread with a Looper, so the toast is built inside the posted
        // block.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, duration).show() }
    }
}
