/*
 * Turns a Station into LiveData for the page to observe: a Result for the river's segments, the
 * station with its layouts, a scroll target and a 40-character input filter. loadScreen first
 * posts a running Result, then either an empty-river message or the segments, and only in the
 * second case the scroll position.
 */
package com.calravel.pma.feature.main.presenter

import android.app.Application
import android.text.InputFilter
import androidx.lifecycle.*
import com.calravel.R
import com.calravel.rbm.data.*

class NewsRiverPageViewModel(private val app: Application) : AndroidViewModel(app) {
    class Segments(val stationLayout: StationLayout, val shortInfos: List<SegmentShortInfo>?)

    val segments = MutableLiveData<Result<Segments>>()
    val scrollPos = MutableLiveData<Int>()
    val layouts = MutableLiveData<Pair<Station, List<StationLayout>>>()
    val filter = MutableLiveData(arrayOf<InputFilter>(InputFilter.LengthFilter(40)))

    fun loadScreen(station: Station) {
        segments.value = Result(true)
        layouts.value = station to station.layouts
        val infos = station.river.segments
        /**
         * A null or empty list ends here with the message and no value, so scrollPos keeps its
         * previous value.
         */
        if (infos.isNullOrEmpty()) return segments.setValue(Result(false, app.getString(R.string.river_empty)))
        segments.value = Result(false, value = Segments(station.river, infos))
        /**
         * Points at the first segment that has already aired, or -1 if none has; with segments
         * Later (future), Weather and Noon this is 1.
         */
        scrollPos.value = infos.indexOfFirst { AiringState.now(it).value == AiringState.ENABLED }
    }
}

/**
 * Each doX runs its action only when its own field is set and returns this, so the calls chain in
 * any order.
 */
class Result<out T>(val running: Boolean, val message: String? = null, val value: T? = null) {
    fun doForRunning(action: (Boolean) -> Unit) = apply { action(running) }

    fun doIfFailure(action: (String) -> Unit) = apply { message?.let(action) }

    fun doIfSuccess(action: (T) -> Unit) = apply { value?.let(action) }
}
