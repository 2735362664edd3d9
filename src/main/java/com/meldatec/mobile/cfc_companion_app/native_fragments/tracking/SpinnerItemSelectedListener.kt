/*
 * Switches the tracking screen's list between three data sets when a spinner entry is chosen:
 * position 0 shows events, 1 shows weight events and 2 shows social events. Each choice installs
 * the matching adapter, subscribes it to the view model's list, rebinds the filter button, reruns
 * filtering (and sorting for the first two), and shows or hides the sort and filter controls. It
 * then refreshes the adapter and lets the fragment update its empty state. The fragment's view
 * must exist when a choice arrives, since viewLifecycleOwner and view!! both depend on it.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.meldatec.mobile.cfc_companion_app.R

import util.log.Logger

/**
 * The weight and social adapters are supplied by the caller and reused on every choice, while the
 * event adapter is read from the fragment.
 */
internal class SpinnerItemSelectedListener(
    private val fragment: TrackingFragment,
    private val weightAdapter: WeightListAdapter,
    private val socialEventAdapter: SocialEventListAdapter,
) : AdapterView.OnItemSelectedListener {
    /** The view each list is observed for, so that choosing it again adds no second observer. */
    private val observedFor = HashMap<LiveData<*>, LifecycleOwner>()

    /**
     * HashMap.put returns the previous owner stored for this list. Observation happens only when
     * that owner is absent or is a different object from the current view owner. For example,
     * choosing position 1 twice on the same view subscribes once. After the view is recreated, the
     * new owner differs, so the list is observed again.
     */
    private fun <T> observeOncePerView(list: LiveData<List<T>?>, onData: (List<T>) -> Unit) {
        val owner = fragment.viewLifecycleOwner
        if (observedFor.put(list, owner) !== owner) {
            // Null values are skipped, so a null list leaves the adapter's current data in place.
            list.observe(owner, { data -> data?.let(onData) })
        }
    }

    /**
     * Only logs, so the list and controls stay as they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        Logger.log("Not much going on here")
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Each branch swaps the list adapter and observes its list, once per view, with a callback
        // that feeds non-null data into that adapter. It then rebinds the filter button, reapplies filtering, and yields
        // event_list's adapter for the refresh below.
        val adapter = when (position) {
            0 -> {
                fragment.eventSelectionIndex = 0
                fragment.handleSpinner(0)
                fragment.binding.eventList.adapter = fragment.eventAdapter
                observeOncePerView(fragment.viewModel.events) { fragment.eventAdapter.data = it }
                fragment.binding.filterButton.setOnClickListener { fragment.onFilter() }

                // Reapplies the fragment's saved filter and sort choices, so returning to this
                // list restores them.
                fragment.viewModel.filterEvents(fragment.selectedFilter)
                fragment.viewModel.sortEvents(fragment.selectedSort)
                // Only position 0 enables sorting and shows the sort labels. The other two
                // branches turn them off.
                fragment.view!!
                    .findViewById<Button>(R.id.sort_button)
                    .isEnabled =
                    true
                fragment.view!!
                    .findViewById<TextView>(R.id.sortingLabel).visibility =
                    View.VISIBLE
                fragment.view!!
                    .findViewById<TextView>(R.id.sortingValueLabel).visibility =
                    View.VISIBLE
                // The result is cast to the adapter type installed above. A different adapter on
                // this view id would throw ClassCastException.
                fragment.view!!.findViewById<RecyclerView>(R.id.event_list).adapter as EventListAdapter
            }
            1 -> {
                fragment.eventSelectionIndex = 1
                fragment.handleSpinner(1)
                fragment.binding.eventList.adapter = weightAdapter
                observeOncePerView(fragment.viewModel.weightEvents) { weightAdapter.data = it }
                fragment.binding.filterButton.setOnClickListener { fragment.onFilter() }
                fragment.viewModel.filterEvents(fragment.selectedFilter)
                fragment.viewModel.sortEvents(fragment.selectedSort)
                fragment.view!!
                    .findViewById<Button>(R.id.sort_button)
                    .isEnabled =
                    false
                fragment.view!!
                    .findViewById<TextView>(R.id.sortingLabel).visibility =
                    View.GONE
                fragment.view!!
                    .findViewById<TextView>(R.id.sortingValueLabel).visibility =
                    View.GONE
                fragment.view!!.findViewById<RecyclerView>(R.id.event_list).adapter as WeightListAdapter
            }
            2 -> {
                // This stays 1, as in the weight branch, so only the argument to handleSpinner
                // separates weights from social events.
                fragment.eventSelectionIndex = 1
                fragment.handleSpinner(2)

                fragment.binding.eventList.adapter = socialEventAdapter
                observeOncePerView(fragment.viewModel.socialEvents) { socialEventAdapter.data = it }
                fragment.viewModel.filterSocialEvents(0, fragment.socialEventListStatus)
                fragment.binding.filterButton.setOnClickListener { fragment.onFilterSocialEvents() }
                // Runs after the call with 0, so the saved social filter is the last value passed
                // to the view model.
                fragment.viewModel.filterSocialEvents(fragment.selectedSocialFilter,
                    fragment.socialEventListStatus)
                fragment.view!!
                    .findViewById<Button>(R.id.sort_button)
                    .isEnabled =
                    false
                fragment.view!!
                    .findViewById<TextView>(R.id.sortingLabel).visibility =
                    View.GONE
                // Only this branch hides the filtering labels, and neither other branch shows them
                // again.
                fragment.view!!
                    .findViewById<TextView>(R.id.filteringTitleLabel).visibility =
                    View.GONE
                fragment.view!!
                    .findViewById<TextView>(R.id.filteringValueLabel).visibility =
                    View.GONE
                fragment.view!!
                    .findViewById<TextView>(R.id.sortingValueLabel).visibility =
                    View.GONE
                fragment.view!!.findViewById<RecyclerView>(R.id.event_list).adapter as SocialEventListAdapter
            }
            else -> return
        }
        // Positions above 2 returned earlier, skipping this refresh and the empty-state update.
        adapter.notifyDataSetChanged()
        // Runs after the new adapter is set and refreshed, so the empty state reflects the
        // selected list.
        fragment.configureEmptyState()
    }
}
