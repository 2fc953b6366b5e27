/*
 * Serializable station model: its name, its layouts, and the river layout that holds the segments.
 */
package com.calravel.rbm.data

import java.io.Serializable

class Station(val name: String, val layouts: List<StationLayout>, val river: StationLayout) : Serializable

class StationLayout(val title: String, val displayStyle: DisplayStyle, val segments: List<SegmentShortInfo>? = null) :
    Serializable

/**
 * CARD uses the two-line platform item, which has text2 for the time; LIST's one-line item has
 * only text1.
 */
enum class DisplayStyle(val displayStyle: Int) {
    LIST(android.R.layout.simple_list_item_1),
    CARD(android.R.layout.simple_list_item_2)
}

// airsAt is in epoch milliseconds.
class SegmentShortInfo(val title: String, val url: String, val airsAt: Long) : Serializable
