/*
 * Shows a news river page for the Station serialized under the launching intent's "station" extra,
 * which may be null.
 */
package com.calravel.pma.feature.main.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calravel.rbm.data.Station

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(NewsRiverPageView(this).apply { updateWith(intent.getSerializableExtra("station") as Station?) })
    }
}
