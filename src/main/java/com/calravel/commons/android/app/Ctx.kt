/*
 * Walks down ContextWrapper base contexts until it reaches a FragmentActivity; a context that is
 * neither throws ClassCastException.
 */
package com.calravel.commons.android.app

import android.content.*
import androidx.fragment.app.FragmentActivity

object Ctx {
    fun fragmentActivity(context: Context): FragmentActivity =
        context as? FragmentActivity ?: fragmentActivity((context as ContextWrapper).baseContext)
}
