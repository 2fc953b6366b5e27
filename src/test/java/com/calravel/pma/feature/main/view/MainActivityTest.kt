/*
 * Robolectric tests that launch MainActivity with a station in its intent and check the page
 * through its views: rows and time spans, the empty message, click handling, filtering and the
 * layout headers. start returns the content list. rows forces a measure and layout so the
 * RecyclerView creates row views before their text is read.
 */
package com.calravel.pma.feature.main.view

import android.content.Intent
import android.view.*
import android.widget.TextView
import com.calravel.R
import com.calravel.rbm.data.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Later airs far in the future and stays upcoming, while Weather and Noon, at epoch
     * milliseconds 1 and 2, count as aired.
     */
    private val river = StationLayout("River", DisplayStyle.CARD, listOf(SegmentShortInfo("Later", "u:3", 99999999999999),
        SegmentShortInfo("Weather", "u:1", 1), SegmentShortInfo("Noon", "u:2", 2)))

    private fun start(station: Station = Station("One", listOf(river, river), river)): ViewGroup =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("station", station)).setup().get()
            .requireViewById(R.id.content)

    private fun ViewGroup.rows(id: Int = android.R.id.text1): List<String> {
        // Without measure and layout the RecyclerView has no child rows; the assertions expect all
        // three rows to fit in 480 by 1600.
        measure(0, 0)
        layout(0, 0, 480, 1600)
        return (0 until childCount).map { getChildAt(it).requireViewById<TextView>(id).text.toString() }
    }

    @Test
    fun showsRiver() {
        val content = start()
        assertEquals(listOf("Later", "Weather", "Noon"), content.rows())
        assertTrue(content.rows(android.R.id.text2).all(String::isNotEmpty))
        assertFalse(content.rootView.requireViewById<View>(R.id.progressBar).isShown)
    }

    @Test
    fun showsMessageForEmptyRiver() = assertEquals("No news on this station yet",
        start(Station("", listOf(), StationLayout("", DisplayStyle.LIST))).rootView.requireViewById<TextView>(R.id.empty).text)

    @Test
    fun opensAiredSegmentOnly() {
        val content = start().apply { rows() }
        val activity = Shadows.shadowOf(content.context as MainActivity)
        // Row 0 is Later, which has not aired, so a toast is expected and no activity starts; row
        // 1 is Weather, which has aired, so a VIEW intent for u:1 is expected.
        content.getChildAt(0).performClick()
        assertEquals("This segment has not aired yet", ShadowToast.getTextOfLatestToast())
        assertNull(activity.nextStartedActivity)
        content.getChildAt(1).performClick()
        assertEquals("${Intent.ACTION_VIEW} u:1", activity.nextStartedActivity.run { "$action $dataString" })
    }

    @Test
    fun filtersRiver() {
        val content = start()
        val filter = content.rootView.requireViewById<TextView>(R.id.filter)
        // Matching ignores case, so "nOO" keeps only Noon; clearing the text brings back all three
        // rows.
        filter.text = "nOO"
        assertEquals(listOf("Noon"), content.rows())
        filter.text = ""
        assertEquals(3, content.rows().size)
    }

    @Test
    fun showsStaticLayoutsWhileVisible() {
        // The content list sits two levels below the page view. With two layouts, headers are
        // expected at indices 0 and 1.
        val view = start().parent.parent as NewsRiverPageView
        val header = view.getChildAt(1) as TextView
        assertEquals("One: River", header.text.toString())
        // Hiding the window should disable the header, and showing it again should re-enable it.
        view.dispatchWindowVisibilityChanged(View.GONE)
        assertFalse(header.isEnabled)
        view.dispatchWindowVisibilityChanged(View.VISIBLE)
        assertTrue(header.isEnabled)
        // With a single layout, one "Two: River" header is expected at index 0 and three children
        // in all.
        view.updateWith(Station("Two", listOf(river), river))
        assertEquals("Two: River 3", "${(view.getChildAt(0) as TextView).text} ${view.childCount}")
    }
}
