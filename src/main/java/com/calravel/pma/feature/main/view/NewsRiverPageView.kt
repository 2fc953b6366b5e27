/*
 * Shows a vertical page with a segment list and, above it, station layout views, and acts as its
 * own lifecycle owner. On construction it inflates its binding, styles the list and subscribes to
 * the activity-scoped view model's segments, scroll position, layouts and filter data. Segment
 * results switch between progress, an error message or a new filterable adapter. Layout results
 * rebuild the station layout views and register a fresh StationLayoutAdapter on this view's
 * lifecycle. Window visibility then pauses or resumes that adapter.
 */
package com.calravel.pma.feature.main.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.app.Ctx
import com.calravel.commons.android.util.Ui
import com.calravel.databinding.ViewNewsRiverBinding
import com.calravel.pma.app.navigation.handleSegmentClick
import com.calravel.pma.feature.main.presenter.NewsRiverPageViewModel
import com.calravel.pma.feature.main.view.live.StationLayoutAdapter
import com.calravel.rbm.data.AiringState
import com.calravel.rbm.data.SegmentShortInfo
import com.calravel.rbm.data.Station
import com.calravel.rbm.data.StationLayout

class NewsRiverPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleOwner {

    private val binding: ViewNewsRiverBinding
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Obtained from the activity's ViewModelProvider, so any caller using the same activity gets
     * this same instance.
     */
    private val viewModel: NewsRiverPageViewModel
    /**
     * Stays null until the first layouts emission, so visibility changes send no lifecycle events
     * before then.
     */
    private var mStationLayoutAdapter: StationLayoutAdapter? = null

    init {
        // Passing this as parent attaches the inflated children to this view;
        // showStaticStationLayouts relies on the last two of them staying in place.
        binding = ViewNewsRiverBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL

        val dividerItemDecoration = DividerItemDecoration(context, VERTICAL)
        // The divider keeps its default drawable shape: SRC_IN mode takes the divider color but
        // keeps the drawable's alpha.
        dividerItemDecoration.drawable!!.setColorFilter(
            context.resources.getColor(R.color.river_card_divider),
            PorterDuff.Mode.SRC_IN
        )
        binding.content.addItemDecoration(dividerItemDecoration)

        binding.content.layoutManager = LinearLayoutManager(context)

        setBackgroundColor(resources.getColor(R.color.river_view_background))

        // The observers below follow the activity's lifecycle, not lifecycleRegistry, so they keep
        // receiving data whatever this view's window visibility is.
        val activity = Ctx.fragmentActivity(context)

        // Here we retrieve the ViewModel and observe events of interest.
        viewModel = ViewModelProvider(activity)[NewsRiverPageViewModel::class.java]
        viewModel.segments.observe(activity) {
            // Each emission runs all three handlers in turn; each handler is called only for its
            // own state.
            it.doForRunning(::showProgress)
                .doIfFailure(::showError)
                .doIfSuccess(::setNewsRiverItems)
        }
        viewModel.scrollPos.observe(activity) {
            binding.content.scrollToPosition(it)
        }
        viewModel.layouts.observe(activity) {
            showStaticStationLayouts(it.first, it.second)
        }
        viewModel.filter.observe(activity, binding.filter::setFilters)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * The station must be non-null; the !! throws otherwise.
     */
    fun updateWith(station: Station?) = viewModel.loadScreen(station!!)

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // INVISIBLE is not handled, so it leaves the adapter's lifecycle state unchanged.
        when (visibility) {
            VISIBLE -> {
                if (mStationLayoutAdapter != null) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }
            }
            GONE -> {
                if (mStationLayoutAdapter != null) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
            }
        }
    }

    private fun showProgress(value: Boolean) = Ui.setDisplaying(binding.progressBar, value)

    private fun setNewsRiverItems(riverItems: NewsRiverPageViewModel.Segments) {

        // Hides any message that an earlier showError left visible.
        binding.empty.visibility = GONE
        binding.content.visibility = VISIBLE

        val adapter = getArticleAdapter(context, riverItems.stationLayout, riverItems.shortInfos)

        binding.content.adapter = adapter
        // A new adapter is built on every success, so the filter must be rebound to it each time.
        binding.filter.setupListenersForFilterable(adapter)
    }

    /**
     * Leaves the list's visibility unchanged, so earlier content can stay visible under the
     * message.
     */
    private fun showError(errorMsg: String) {
        binding.empty.visibility = VISIBLE
        binding.empty.text = errorMsg
    }

    private fun showStaticStationLayouts(station: Station, layouts: List<StationLayout>) {
        // Unlike in fragments, in custom views, we don't get automatic management of
        // onResume etc. - so, we actively stop and start observers.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        // Removing all previously added station layout views, keeping the last two children
        removeViews(0, childCount - 2)
        // Unregisters the previous adapter so it no longer receives lifecycle events.
        mStationLayoutAdapter?.run(lifecycleRegistry::removeObserver)
        val adapter = StationLayoutAdapter(context, station, layouts)
        lifecycleRegistry.addObserver(adapter)
        mStationLayoutAdapter = adapter
        adapter.populateAtopOf(this, MARKER_STATIC_STATION_LAYOUT)
        // Resuming after addObserver brings the new adapter up to the resumed state.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    companion object {

        // So we can have stationlayouts atop a newsriver view
        private val MARKER_STATIC_STATION_LAYOUT = Any()

        @JvmStatic
        fun getArticleAdapter(
            context: Context?,
            stationLayout: StationLayout,
            segments: List<SegmentShortInfo>?
        ): NewsRiverItemAdapter {
            // Runs for each item click; info is the clicked segment.
            val listener = NewsRiverItemAdapter.OnItemClickListener { info ->
                // Segments that are not enabled only show a toast instead of opening
                val shouldNotOpen = AiringState.now(info)
                    .filterNot {
                        AiringState.ENABLED == it
                    }.executeIfPresent {
                        App.toast(R.string.river_card_not_enabled_message)
                    }
                    .isPresent
                // shouldNotOpen is true only when AiringState.now yields a state other than
                // ENABLED, which also shows the toast; an ENABLED state or no state opens the
                // segment.
                if (!shouldNotOpen) {
                    // Both context and info must be non-null at click time, or the !! throws.
                    handleSegmentClick(context!!, stationLayout, info!!)
                }
            }
            return NewsRiverItemAdapter(segments, stationLayout.displayStyle.displayStyle, listener)
        }
    }
}
