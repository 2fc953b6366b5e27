package com.calravel.pma.app.navigation

import android.content.*
import android.net.Uri
import com.calravel.rbm.data.*

fun handleSegmentClick(context: Context, stationLayout: StationLayout, info: SegmentShortInfo) = context.startActivity(
    Intent(Intent.ACTION_VIEW, Uri.parse(info.url)).putExtra(Intent.EXTRA_TITLE, stationLayout.title)
)
