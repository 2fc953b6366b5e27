/*
 * Inflates the news river layout and looks up its filter field, list, progress bar and
 * empty-message text by id.
 */
package com.calravel.databinding

import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.calravel.R
import com.calravel.pma.feature.main.view.FilterView

class ViewNewsRiverBinding private constructor(root: View) {
    val filter: FilterView = root.requireViewById(R.id.filter)
    val content: RecyclerView = root.requireViewById(R.id.content)
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)
    val empty: TextView = root.requireViewById(R.id.empty)

    companion object {
        // Passing parent attaches the layout, so inflate returns parent itself and the ids are
        // searched beneath it; requireViewById throws if any is missing.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ViewNewsRiverBinding(inflater.inflate(R.layout.view_news_river, parent))
    }
}
