/*
 * Shows a statistics screen with three line charts (activity, calories, weight) and two pie charts
 * (top activities, team members), all fed by LiveData from a StatisticsViewModel. onCreate logs
 * two analytics events and clears the shared pending sample deep link flag. onCreateView inflates
 * the data-binding layout, gets the view model, registers one observer per chart and wires a
 * spinner that switches between the line-chart group and the pie-chart group. Each observer
 * rebuilds its chart's data set on every emission, styles it, picks text colors from the
 * night-mode bits of the current configuration, and then redraws the chart. All observers are
 * bound to viewLifecycleOwner, so they stop receiving values once the view is destroyed.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.statistics

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.ChartsBaseBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import util.logging.Logger

class StatisticsFragment : Fragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) and assigned in onCreateView, so it
     * survives configuration changes while the view is rebuilt; reading it before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: StatisticsViewModel
    /**
     * Assigned in onCreateView from the inflated layout; the cast there throws ClassCastException
     * if the generated binding for fragment_statistics is not a ChartsBaseBinding.
     */
    private lateinit var binding: ChartsBaseBinding
    /**
     * Set in onCreate, which runs before onCreateView, so the spinner listener created there can
     * already log through it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Runs on every creation of the fragment, including recreation after a configuration change,
     * so both analytics events are logged again each time, each with an empty parameter bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics

        // Clears the shared app's pending sample deep link flag as soon as this screen is created.
        CfcAppBase.sharedInstance().setPendingSampleDeepLink(false)
        firebaseAnalytics.logEvent(
            "StatisticsViewController",
            ParametersBuilder().bundle
        )
        val bundle = ParametersBuilder()
        firebaseAnalytics.logEvent(
            "statistics",
            bundle.bundle
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_statistics,
            container,
            false
        )
        // The cast also smart-casts the local binding, which shadows the field. Every later
        // binding reference in this method, including those inside the observers and the spinner
        // listener, therefore reads this local, already typed as ChartsBaseBinding.
        this.binding = binding as ChartsBaseBinding
        // LiveData hands its latest value to each newly registered observer, so after the view is
        // recreated the charts are redrawn from the retained view model without fetching again.
        viewModel = ViewModelProvider(this).get(StatisticsViewModel::class.java)
        val startButton = binding.actionButtonForStats
        startButton.visibility = View.GONE

        // These locals alias binding views under other names: containerLayout is activityLayout,
        // filterLayout is calorieLayout, chartsRootLayout is weightLayout, cardLayout is
        // activityTrendLayout and statsLayout is activityWeekLayout.
        val footerRow = binding.statisticsFragment
        val containerLayout = binding.activityLayout
        val filterLayout = binding.calorieLayout
        val chartsRootLayout = binding.weightLayout

        val cardLayout = binding.activityTrendLayout
        val statsLayout = binding.activityWeekLayout

        // Resources.getSystem gives the whole display's metrics, not this window's. For example,
        // with heightPixels 2400 and density 3, the line value is (2400 - 504) / 3 = 632 and the
        // donut value is (2400 - 480) / 2 = 960; both are only logged.
        val metrics = Resources.getSystem().displayMetrics
        val heightPx = metrics.heightPixels
        Logger.debug("THe line heights is " + ((heightPx - 168 * metrics.density) / 3).toInt())
        Logger.debug("THe donut heights is " + ((heightPx - 160 * metrics.density) / 2).toInt())

        for (layout in listOf(containerLayout, filterLayout, chartsRootLayout)) {
            layout.setLayoutParams(layout.getLayoutParams())
        }

        for (layout in listOf(cardLayout, statsLayout)) {
            layout.setLayoutParams(layout.getLayoutParams())
        }

        // Runs once on registration if a value is already set, and again on every change. It
        // builds a new LineDataSet from the emitted list each time, so earlier data is replaced
        // rather than appended.
        viewModel.activityData.observe(viewLifecycleOwner, object : Observer<List<Entry>> {
            override fun onChanged(chartData: List<Entry>) {
                // The label is the data set's legend text, but the legend is disabled below, so it
                // never appears on this chart.
                val dataSet = LineDataSet(chartData, resources.getString(R.string.activity))
                dataSet.setDrawCircles(true)
                dataSet.setDrawValues(false)
                // With the hole enabled and a hole color of 0, which is the fully transparent
                // color int, each point is drawn as a ring of the circle color around a
                // transparent center.
                dataSet.setDrawCircleHole(true)
                dataSet.setCircleRadius(1f)
                dataSet.setCircleHoleColor(0)
                dataSet.setCircleColor(Color.rgb(211, 211, 211))
                dataSet.setColor(Color.parseColor("#54ffff"), 999999999)
                dataSet.setFillColor(Color.parseColor("#54ffff"))
                dataSet.setDrawFilled(true)

                val lineData = LineData(dataSet)
                val chart = binding.activityChart
                val l = chart.legend
                l.setEnabled(false)
                // The chart draws this text in place of the plot when it has no data to show.
                binding.activityChart.setNoDataText(
                    resources.getString(R.string.log_your_activity_this_week_to_see_your_weekly_progress)
                )
                binding.activityChart.setPinchZoom(false)
                binding.activityChart.setDoubleTapToZoomEnabled(false)
                binding.activityChart.setPinchZoom(false)
                // Only the left axis keeps its grid lines. The x-axis labels are hidden, so the x
                // values of the entries are never printed.
                binding.activityChart.axisRight.setDrawGridLines(false)
                binding.activityChart.xAxis.setDrawGridLines(false)
                binding.activityChart.xAxis.setDrawLabels(false)
                binding.activityChart.setData(lineData)
                val desc = binding.activityChart.description
                desc.setText("")
                // Text colors follow the current night mode
                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    // If the fragment has no context, the masked value is null, neither branch
                    // matches, and the text colors keep their earlier values.
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.activityChart.axisLeft.setTextColor(Color.parseColor("#ffffff"))
                        binding.activityChart.axisRight.setTextColor(Color.parseColor("#ffffff"))
                        val l = binding.activityChart.legend
                        l.setTextColor(Color.parseColor("#ffffff"))
                        binding.activityChart.description.setTextColor(Color.parseColor("#ffffff"))
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.activityChart.axisLeft.setTextColor(Color.parseColor("#000000"))
                        binding.activityChart.axisRight.setTextColor(Color.parseColor("#000000"))
                        val l = binding.activityChart.legend
                        l.setTextColor(Color.parseColor("#000000"))
                        binding.activityChart.description.setTextColor(Color.parseColor("#000000"))
                    }
                }

                // The 1000 ms linear animation reveals the line from left to right; invalidate
                // then forces a redraw with the new data and colors.
                binding.activityChart.animateX(1000, Easing.Linear)
                binding.activityChart.invalidate()
            }
        })
        // Same set-up as the activity chart, except for a gray point color, its own line and fill
        // color, and the calories label.
        viewModel.calorieData.observe(viewLifecycleOwner, object : Observer<List<Entry>> {
            override fun onChanged(chartData: List<Entry>) {
                val dataSet = LineDataSet(chartData, resources.getString(R.string.calories))
                dataSet.setDrawCircles(true)
                dataSet.setDrawValues(false)
                dataSet.setDrawCircleHole(true)
                dataSet.setCircleRadius(1f)
                dataSet.setCircleHoleColor(0)
                dataSet.setCircleColor(Color.GRAY)
                dataSet.setColor(Color.parseColor("#84ec75"), 999999999)
                dataSet.setFillColor(Color.parseColor("#84ec75"))
                dataSet.setDrawFilled(true)
                val lineData = LineData(dataSet)
                val chart = binding.calorieChart
                // This legend reference is kept and reused by both night-mode branches below to
                // set its text color.
                val l = chart.legend
                l.setEnabled(false)
                binding.calorieChart.setNoDataText(
                    resources.getString(R.string.log_your_activity_this_week_to_see_your_weekly_progress)
                )
                binding.calorieChart.setPinchZoom(false)
                binding.calorieChart.setDoubleTapToZoomEnabled(false)
                binding.calorieChart.setPinchZoom(false)
                binding.calorieChart.axisRight.setDrawGridLines(false)
                binding.calorieChart.xAxis.setDrawGridLines(false)
                binding.calorieChart.xAxis.setDrawLabels(false)
                binding.calorieChart.setData(lineData)
                binding.calorieChart.animateX(1000, Easing.Linear)
                val desc = binding.calorieChart.description
                desc.setText("")
                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.calorieChart.axisLeft.setTextColor(Color.parseColor("#ffffff"))
                        binding.calorieChart.axisRight.setTextColor(Color.parseColor("#ffffff"))
                        l.setTextColor(Color.parseColor("#ffffff"))
                        binding.calorieChart.description.setTextColor(Color.parseColor("#ffffff"))
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.calorieChart.axisLeft.setTextColor(Color.parseColor("#000000"))
                        binding.calorieChart.axisRight.setTextColor(Color.parseColor("#000000"))
                        l.setTextColor(Color.parseColor("#000000")) // Change back to black
                        binding.calorieChart.description.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.calorieChart.invalidate()
            }
        })
        // Same set-up as the other two line charts, except for its own no-data text, label and
        // colors.
        viewModel.weightData.observe(viewLifecycleOwner, object : Observer<List<Entry>> {
            override fun onChanged(chartData: List<Entry>) {
                val dataSet = LineDataSet(chartData, resources.getString(R.string.weight))
                // Logs the whole emitted entry list every time the weight data changes.
                Logger.debug("The weight data set is $chartData")
                dataSet.setDrawCircles(true)
                dataSet.setDrawValues(false)
                dataSet.setDrawCircleHole(true)
                dataSet.setCircleRadius(1f)
                dataSet.setCircleHoleColor(0)
                // requireContext throws IllegalStateException when the fragment is detached. The
                // observer is tied to viewLifecycleOwner, so it is only called while the view
                // exists.
                dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.card))
                // setColors with one color gives the whole line that single color, with no
                // separate alpha argument, unlike the two charts above.
                dataSet.setColors(Color.parseColor("#c4d600"))
                dataSet.setFillColor(Color.parseColor("#c4d600"))
                dataSet.setDrawFilled(true)
                val lineData = LineData(dataSet)
                val chart = binding.weightChart
                val l = chart.legend
                l.setEnabled(false)
                binding.weightChart.setNoDataText(
                    resources.getString(R.string.log_your_weight_this_week_to_see_your_weekly_progress)
                )
                binding.weightChart.setPinchZoom(false)
                binding.weightChart.setDoubleTapToZoomEnabled(false)
                binding.weightChart.setPinchZoom(false)
                binding.weightChart.axisRight.setDrawGridLines(false)
                binding.weightChart.xAxis.setDrawGridLines(false)
                binding.weightChart.xAxis.setDrawLabels(false)
                binding.weightChart.setData(lineData)
                binding.weightChart.animateX(1000, Easing.Linear)
                val desc = binding.weightChart.description
                desc.setText("")
                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.weightChart.axisLeft.setTextColor(Color.parseColor("#ffffff"))
                        binding.weightChart.axisRight.setTextColor(Color.parseColor("#ffffff"))
                        l.setTextColor(Color.parseColor("#ffffff"))
                        binding.weightChart.description.setTextColor(Color.parseColor("#ffffff"))
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.weightChart.axisLeft.setTextColor(Color.parseColor("#000000"))
                        binding.weightChart.axisRight.setTextColor(Color.parseColor("#000000"))
                        l.setTextColor(Color.parseColor("#000000")) // Change back to black
                        binding.weightChart.description.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.weightChart.invalidate()
            }
        })
        // Pie of the top activities. The slice colors cycle by entry index over the three given
        // colors, so a fourth entry would reuse the first color.
        viewModel.topThreeChartData.observe(viewLifecycleOwner, object : Observer<List<PieEntry>> {
            override fun onChanged(chartData: List<PieEntry>) {
                val dataSet =
                    PieDataSet(chartData, resources.getString(R.string.top_activities))
                dataSet.setColors(
                    intArrayOf(
                    Color.parseColor("#54ffff"),
                    Color.parseColor("#84ec75"),
                    Color.parseColor("#c4d600"),
                    ),
                    999999999
                )
                // Leaves a 5-unit gap between neighboring slices.
                dataSet.setSliceSpace(5f)
                dataSet.setValueFormatter(null)
                dataSet.setDrawValues(true)
                dataSet.setValueTextColor(Color.BLACK)

                val data = PieData(dataSet)

                binding.topThreeChart.setData(data)
                // Entry labels are turned off, so each slice shows only its value, and its name
                // appears in the legend, which stays enabled here, unlike on the line charts.
                binding.topThreeChart.setDrawEntryLabels(false)
                binding.topThreeChart.animateY(1500, Easing.EaseInOutQuad)
                val desc = binding.topThreeChart.description
                desc.setText("")

                // The legend is stacked vertically at the left and centered vertically, next to
                // the pie.
                val legend = binding.topThreeChart.legend
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER)
                legend.setOrientation(Legend.LegendOrientation.VERTICAL)
                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        Logger.debug("We are in dark mode")
                        binding.topThreeChart.legend.setTextColor(Color.parseColor("#ffffff"))
                        binding.topThreeChart.description.setTextColor(Color.parseColor("#ffffff"))
                        // Only the dark branch sets the hole color; in light mode the hole keeps
                        // the chart's default.
                        binding.topThreeChart.setHoleColor(Color.parseColor("#1C1C1E"))
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.topThreeChart.legend.setTextColor(Color.parseColor("#000000"))
                        binding.topThreeChart.description.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.topThreeChart.invalidate()
            }
        })
        // Pie of team members. Seven colors cycle by entry index, so an eighth member's slice gets
        // the same color as the first.
        viewModel.activityWeekChartData.observe(viewLifecycleOwner, object : Observer<List<PieEntry>> {
            override fun onChanged(chartData: List<PieEntry>) {
                val dataSet =
                    PieDataSet(chartData, resources.getString(R.string.team_members))
                dataSet.setColors(
                    intArrayOf(
                    Color.parseColor("#004986"),
                    Color.parseColor("#0084bc"),
                    Color.parseColor("#00c1e4"),
                    Color.parseColor("#54ffff"),
                    Color.parseColor("#47f9c4"),
                    Color.parseColor("#84ec75"),
                    Color.parseColor("#c4d600"),
                    ),
                    999999999
                )
                // Same slice gap, value drawing and legend layout as the top-activities pie, so
                // the two pies match.
                dataSet.setSliceSpace(5f)
                dataSet.setValueFormatter(null)
                dataSet.setDrawValues(true)
                dataSet.setValueTextColor(Color.BLACK)
                val pieData = PieData(dataSet)
                binding.activityCountChart.setData(pieData)
                binding.activityCountChart.setDrawEntryLabels(false)
                binding.activityCountChart.animateY(1500, Easing.EaseInOutQuad)
                val desc = binding.activityCountChart.description
                desc.setText("")

                val legend = binding.activityCountChart.legend
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER)
                legend.setOrientation(Legend.LegendOrientation.VERTICAL)
                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        // As with the other pie, only dark mode sets the hole color.
                        binding.activityCountChart.setHoleColor(Color.parseColor("#1C1C1E"))
                        binding.activityCountChart.legend.setTextColor(Color.parseColor("#ffffff"))
                        binding.activityCountChart.description.setTextColor(Color.parseColor("#ffffff"))
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.activityCountChart.legend.setTextColor(Color.parseColor("#000000"))
                        binding.activityCountChart.description.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.activityCountChart.invalidate()
            }
        })
        // Create an ArrayAdapter using the string array and a default spinner layout
        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.StatsChartOption,
            R.layout.spinner_item
        )
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown)
        // Apply the adapter to the spinner
        binding.spinner.adapter = adapter
        // Android calls onItemSelected for the initial selection once the spinner is laid out. The
        // screen therefore opens in the position-0 state and logs the "Viewed Challenge Charts"
        // event without any user action.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, i1: Long) {
                // The analytics events below are logged with an empty parameter bundle.
                val bundle = ParametersBuilder()
                // Position 0 shows the three line-chart layouts and hides the two pie-chart
                // layouts. Every other position, for example 1, does the opposite, so exactly one
                // group is visible at a time.
                if (i == 0) {
                    handleChartSpinner(true)
                    binding.activityLayout.setVisibility(View.VISIBLE)
                    binding.weightLayout.setVisibility(View.VISIBLE)
                    binding.calorieLayout.setVisibility(View.VISIBLE)
                    binding.activityTrendLayout.setVisibility(View.GONE)
                    binding.activityWeekLayout.setVisibility(View.GONE)
                    // Each layout whose visibility changed is redrawn here.
                    binding.activityLayout.invalidate()
                    binding.weightLayout.invalidate()
                    binding.calorieLayout.invalidate()
                    firebaseAnalytics.logEvent(
                        "Viewed Challenge Charts",
                        bundle.bundle
                    )
                } else {
                    handleChartSpinner(false)
                    binding.activityLayout.setVisibility(View.GONE)
                    binding.weightLayout.setVisibility(View.GONE)
                    binding.calorieLayout.setVisibility(View.GONE)
                    binding.activityTrendLayout.setVisibility(View.VISIBLE)
                    binding.activityWeekLayout.setVisibility(View.VISIBLE)
                    binding.activityTrendLayout.invalidate()
                    binding.activityWeekLayout.invalidate()
                    firebaseAnalytics.logEvent(
                        "Viewed Trends Charts",
                        bundle.bundle
                    )
                }
            }

            // Nothing changes here, so the layouts from the last selection stay visible.
            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                Logger.debug("Not much going on here")
            }
        }
        // Lets data-binding expressions in the layout observe LiveData, using the fragment's own
        // lifecycle.
        binding.lifecycleOwner = this
        // Returns the inflated root, which is not yet attached because attachToRoot was false.
        return binding.root
    }

    /**
     * Called by the spinner listener before the layout visibility changes, with true for position
     * 0 and false for any other position.
     */
    fun handleChartSpinner(isActivity: Boolean) {
    }
}
