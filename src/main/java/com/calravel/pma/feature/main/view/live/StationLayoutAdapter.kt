/*
 * Makes one header TextView per layout, reading "station name: layout title", and inserts them at
 * the top of a parent, each tagged with the caller's marker. As a lifecycle observer, it enables
 * the headers on ON_RESUME and disables them on any other event.
 */
package com.calravel.pma.feature.main.view.live

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.*
import com.calravel.rbm.data.*

class StationLayoutAdapter(context: Context, station: Station, layouts: List<StationLayout>) : LifecycleEventObserver {
    private val headers = layouts.map { TextView(context).apply { text = "${station.name}: ${it.title}" } }

    fun populateAtopOf(parent: ViewGroup, marker: Any) = headers.forEachIndexed { i, header ->
        header.tag = marker
        parent.addView(header, i)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) =
        headers.forEach { it.isEnabled = event == Lifecycle.Event.ON_RESUME }
}
