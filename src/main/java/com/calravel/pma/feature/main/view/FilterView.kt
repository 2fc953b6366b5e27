/*
 * EditText that filters a Filterable with its current text once at setup and again on every text
 * change.
 */
package com.calravel.pma.feature.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.*

class FilterView(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private var filter: Filter? = null

    fun setupListenersForFilterable(filterable: Filterable) {
        filter = filterable.filter.apply { filter(text) }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        filter?.filter(text)
    }
}
