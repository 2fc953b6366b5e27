/*
 * Shows or hides a view, where hidden means GONE and takes no layout space.
 */
package com.calravel.commons.android.util

import android.view.View

object Ui {
    fun setDisplaying(view: View, displaying: Boolean) {
        view.visibility = if (displaying) View.VISIBLE else View.GONE
    }
}
