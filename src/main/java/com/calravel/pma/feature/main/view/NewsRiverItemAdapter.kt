/*
 * Shows segment titles, and relative air times where the row layout has a text2 view, in rows
 * inflated from the displayStyle layout id. Its Filter always works from the full original list
 * and keeps titles that contain the typed text ignoring case; publishing replaces the shown list
 * and redraws every row.
 */
package com.calravel.pma.feature.main.view

import android.text.format.DateUtils
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.calravel.rbm.data.SegmentShortInfo

class NewsRiverItemAdapter(
    private val segments: List<SegmentShortInfo>?,
    private val displayStyle: Int,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    fun interface OnItemClickListener { fun onItemClick(info: SegmentShortInfo?) }

    /**
     * A null segments list behaves like an empty one.
     */
    private var shown = segments.orEmpty()

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(displayStyle, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = holder.itemView.run {
        val info = shown[position]
        requireViewById<TextView>(android.R.id.text1).text = info.title
        // Rows without a text2 view skip the time; airsAt is in epoch milliseconds, so 1 reads as
        // decades ago.
        findViewById<TextView>(android.R.id.text2)?.text = DateUtils.getRelativeTimeSpanString(info.airsAt)
        setOnClickListener { listener.onItemClick(info) }
    }

    override fun getFilter() = object : Filter() {
        // A null query becomes "", which every title contains, so clearing the text shows all
        // segments again.
        override fun performFiltering(text: CharSequence?) =
            FilterResults().apply { values = segments.orEmpty().filter { it.title.contains(text ?: "", true) } }

        override fun publishResults(text: CharSequence?, results: FilterResults) {
            shown = results.values as List<SegmentShortInfo>
            notifyDataSetChanged()
        }
    }
}
