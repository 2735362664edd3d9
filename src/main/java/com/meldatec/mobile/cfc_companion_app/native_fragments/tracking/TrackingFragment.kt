/*
 * Shows the signed-in user's tracking scorecard and log. Totals, log rows and the timeline come
 * from TrackingViewModel LiveData observed in onCreateView. A spinner switches the log between
 * activity, weight and social events, and a second spinner, shown only for one client, switches an
 * info card between donation, community minutes, days left and the timeline. Dialogs opened with
 * setTargetFragment report back through the callback interfaces this fragment implements. Those
 * callbacks rebuild the view model's table, reapply the stored filter and sort, and refresh the
 * empty state. binding and viewModel are lateinit and assigned in onCreateView, so every handler
 * and callback assumes that method has already run.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.ScorecardBase
import com.meldatec.mobile.cfc_companion_app.native_fragments.event.EventFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.properties.MeldatecUserPropertiesFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.properties.UserPropertiesFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.socialEvent.SocialEventDetailFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableViewModel
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewFragment
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Locale

/**
 * Each dialog it opens is given this fragment as target with a request code: 12 for the event
 * editor, 82 for social event detail, 158 for the wearable list and 65 for the web sync view. Its
 * callbacks land in the overrides below.
 */
class TrackingFragment: Fragment(), EventCallback, WearableCallback, WebCallBack, SocialEventCallback {

    /**
     * Assigned in onCreateView. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: TrackingViewModel
    /**
     * Inflated in onCreateView. Every configure and callback method writes through it, so none of
     * them may run before the view exists.
     */
    internal lateinit var binding: ScorecardBase
    /**
     * Result of configureSocialEventStatus. It picks the log spinner's option array and which
     * social filter list onFilterSocialEvents shows.
     */
    enum class SocialEventsStatus(){
        FUTURE, PAST, PASTANDFUTURE, NONE
    }
    /**
     * Read only by configureEmptyState while the activity table is active. 0 checks the activity
     * list; any other value checks the weight list instead.
     */
    internal var eventSelectionIndex=0
    /**
     * Position of the info card last chosen, 0 to 3, written by the info spinner listener.
     * configureSpecialCases refreshes the numbers only for 0 and 1.
     */
    private var meldatecSpecialSelectionIndex=0
    /**
     * Filter index waiting to be applied. The filter dialog's item clicks write it, and Save,
     * onSaveEvent and onFilter pass it to filterEvents. Until a dialog writes it, onSaveEvent
     * applies 3.
     */
    var selectedFilter=3
    /**
     * Sort index set by the sort dialog's item clicks and passed to sortEvents on Save and in both
     * save callbacks.
     */
    var selectedSort=0
    /**
     * Social filter index set in onFilterSocialEvents. It is applied together with
     * socialEventListStatus, so an index always refers to the option array that was shown.
     */
    var selectedSocialFilter=0
    /**
     * Starts as NONE and is replaced in onCreateView before the log spinner picks its options.
     */
    internal var socialEventListStatus=SocialEventsStatus.NONE

    /**
     * Assigned in onCreate, which runs before onCreateView, so every click handler that logs an
     * event finds it set.
     */
    internal lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Feeds the horizontal timeline list. Its data is replaced whenever viewModel.timeLineEvents
     * emits.
     */
    private val timelineAdapter = TimelineListAdapter()

    /**
     * Tapping an activity row opens EventFragment with that event as the first argument. Request
     * code 12 is shared with weight rows and the add button, so saves from all three reach
     * onSaveEvent.
     */
    internal var eventAdapter = EventListAdapter(EventListener { event ->
        val dialog = EventFragment(event,null)
        dialog.setTargetFragment(this, 12)
        dialog.show(fragmentManager!!, "event_fragment")
    })

    /**
     * Called when an event dialog saves. The activity table (selection 0) is rebuilt first, then
     * the filter and then the sort are applied, because both work on the freshly built list.
     * Without reapplying them, the user's chosen view would reset after every save.
     */
    override fun onSaveEvent() {
        viewModel.configureEventsTableData(activitySelection = 0)
        viewModel.configureScorecardLabels()
        viewModel.filterEvents(selectedFilter)
        viewModel.sortEvents(selectedSort)
        // Re-reads donation and community minutes, which a saved event may have changed, for the
        // card last shown.
        configureSpecialCases(meldatecSpecialSelectionIndex)
        configureEmptyState()
    }


    /**
     * Called after the user answers a social event. It rebuilds the social table (selection 2) and
     * reapplies the social filter with the current status, so the filter index maps to the same
     * option array the dialog showed.
     */
    override fun onRespondToSocialEvent() {
        viewModel.configureEventsTableData(activitySelection = 2)
        viewModel.filterSocialEvents(selectedSocialFilter, socialEventListStatus)
        viewModel.sortEvents(selectedSort)
        configureSpecialCases(meldatecSpecialSelectionIndex)
        configureEmptyState()
    }

    /**
     * Runs before the view exists. It may show the user-properties dialog, clears the
     * just-logged-in flag and logs two parameterless analytics events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showUserProperties()
        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
        sharedPrefs.setJustLoggedIn(false)
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics!!.logEvent("TrackingViewController"){
        }
        firebaseAnalytics!!.logEvent("tracking"){
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Builds the whole screen in this order: binding and view model, social status,
     * start-of-campaign loading screen, logout relaunch, list adapters, LiveData observers,
     * spinners, the network dialog, spinner listeners and finally the info card layout.
     */
    @SuppressLint("ResourceAsColor")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tracking, container, false)
        // Scoped to the fragment, so the same view model is reused when only the view is
        // recreated.
        viewModel = ViewModelProvider(this).get(TrackingViewModel::class.java)
        // Must come before the log spinner adapter, which chooses its option array from this
        // status.
        socialEventListStatus=configureSocialEventStatus()
        val parentActivity = activity as? LoadingScreenHost
        val currentTime = LocalDateTime.now()
        // The stored start date is parsed as ISO date-time. A missing campaign or start date falls
        // back to the current time.
        val startCampagin: LocalDateTime =  Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.startDate?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME) } ?: LocalDateTime.now()
        // A campaign that has not started yet shows the host's loading screen. The safe cast means
        // a host that is not a LoadingScreenHost shows nothing.
        if(startCampagin.isAfter(currentTime)){
            parentActivity?.showLoadingScreen()
        }
        // The flag is cleared before the restart so that the new host activity (MainActivity) does
        // not trigger another restart when it reaches this screen.
        if(CfcAppBase.getSharedPrefsInstance().isFromLogout()){
            CfcAppBase.getSharedPrefsInstance().setFromLogout(false)
            // Relaunches the current activity's own class. NEW_TASK together with CLEAR_TASK
            // finishes the existing task's activities, so the user cannot navigate back into the
            // pre-logout stack.
            val intent = Intent(context!!, requireActivity().javaClass)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        CfcAppBase.getSharedPrefsInstance()
        CfcAppBase.getSharedPrefsInstance().isLoggedIn()
        CfcAppBase.getSharedPrefsInstance().isJustLoggedIn()

        // Weight rows open the same editor with the entry as the second argument and request code
        // 12, so their saves also end in onSaveEvent.
        val weightAdapter = WeightListAdapter(WeightListener { event ->
            val dialog = EventFragment(null,event)
            dialog.setTargetFragment(this, 12)
            dialog.show(fragmentManager!!, "event_fragment")
        })

        // Social rows open the detail dialog with request code 82. An answer there calls
        // onRespondToSocialEvent.
        val socialEventAdapter = SocialEventListAdapter(SocialEventListener { socialEvent ->
            Timber.d("We have selected one of the social events  $socialEvent")
            val dialog = SocialEventDetailFragment(socialEvent)
            dialog.setTargetFragment(this, 82)
            dialog.show(fragmentManager!!, "event_fragment")
        })

        // Called again when networkStatus reaches 3 and from onDeviceSynced, so the button always
        // reflects the stored user's device.
        configureSyncButton()

        binding.activitiesActionButton.setOnClickListener {
            addNewEvent()
        }

        binding.charityAlertButton.setOnClickListener {
            // Use the Builder class for convenient dialog construction
            activity?.let {
                val builder = AlertDialog.Builder(it,R.style.AlertDialogCFC)
                builder.setTitle("Charity Information")
                builder.setMessage(resources.getString(R.string.for_every_hour_logged)+" \n\n" + resources.getString(R.string.direct_relief))
                builder.setPositiveButton(resources.getString(R.string.dismiss)) { dialog, id ->
                    // User clicked OK button
                }
                // Create the AlertDialog
                builder.create()
                builder.show()
            }
        }

        binding.eventList.adapter = eventAdapter
        // The layout names no layout manager for the log, so its rows are laid out from here.
        binding.eventList.layoutManager = LinearLayoutManager(context!!)
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so they
        // never write into a dead binding. A null list is ignored and keeps the previous rows.
        viewModel.events.observe(viewLifecycleOwner, Observer { events ->
            events?.let {
                eventAdapter.data = it
            }
        })

        binding.timeLine.adapter = timelineAdapter
        // Horizontal and not reversed, so timeline items run left to right.
        binding.timeLine.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        viewModel.timeLineEvents.observe(viewLifecycleOwner, Observer { timelineEvents ->
            timelineEvents?.let {
                timelineAdapter.data = it
            }
        })

        binding.sortButton.setOnClickListener{
            onSort()
        }

        binding.filterButton.setOnClickListener {
            onFilter()
        }

        // Always uses US grouping regardless of device locale, for example 12345 becomes 12,345.
        viewModel.minutes.observe(viewLifecycleOwner, Observer { minutes ->
            val formatter = NumberFormat.getNumberInstance(Locale.US)
            var minutes_formatted = formatter.format(minutes)
            binding.minutesLabel.text = minutes_formatted
        })

        viewModel.calories.observe(viewLifecycleOwner, Observer { calories ->
            val formatter = NumberFormat.getNumberInstance(Locale.US)
            var calories_formatted = formatter.format(calories)
            binding.caloriesLabel.text = calories_formatted
        })

        viewModel.points.observe(viewLifecycleOwner, Observer { points ->
            val formatter = NumberFormat.getNumberInstance(Locale.US)
            var point_formatted = formatter.format(points)
            binding.pointsLabel.text = point_formatted
        })

        viewModel.weight.observe(viewLifecycleOwner, Observer { weight ->
            val formatter = NumberFormat.getNumberInstance(Locale.US)
            // The stored weight is converted for display before formatting. The number format
            // keeps at most three fraction digits, so 1234.5678 shows as 1,234.568.
            var weight_formatted = formatter.format(Networking.prepareWeightForFrontend(weight.toDouble()))
            binding.weightLabel.text = weight_formatted
        })

        viewModel.filterText.observe(viewLifecycleOwner, Observer { })

        viewModel.filteringValue.observe(viewLifecycleOwner, Observer { filter ->
            binding.filteringValueLabel.text = filter

        })


        viewModel.sortingValue.observe(viewLifecycleOwner, Observer { sort ->
            binding.sortingValueLabel.text = sort
        })


        // Only the exact string KG selects the kilos label. Any other value, including lowercase,
        // shows the pounds label.
        viewModel.weightUnits.observe(viewLifecycleOwner, Observer { weightUnits ->
            binding.weightUnits.text = if(weightUnits == "KG") resources.getString(R.string.kilos_lost) else resources.getString(R.string.pounds_lost)
        })

        // Lets LiveData referenced in the layout's binding expressions update the views.
        binding.lifecycleOwner = this


        val eventSelectionArray = resources.getStringArray(R.array.ChallengeLogOptions)
        var eventSelectionSpinner=binding.logSpinner
        // Users with at least one dated social event get the option array that includes a social
        // log entry.
        val eventSelectionAdapter: ArrayAdapter<CharSequence> = if(socialEventListStatus != SocialEventsStatus.NONE){
            ArrayAdapter.createFromResource(context!!, R.array.ChallengeLogOptionsSocial, R.layout.spinner_item)
        } else{
            ArrayAdapter.createFromResource(context!!, R.array.ChallengeLogOptions, R.layout.spinner_item)
        }
        eventSelectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        eventSelectionSpinner.adapter = eventSelectionAdapter

        val meldatecSpecialSpinner=binding.infoSpinner
        // Tints the info spinner for contrast with the theme. If the night bits match none of
        // these constants, the tint is left unchanged.
        when(context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
            UI_MODE_NIGHT_YES -> meldatecSpecialSpinner.background.setTint(Color.WHITE)
            UI_MODE_NIGHT_NO-> meldatecSpecialSpinner.background.setTint(Color.BLACK)
            UI_MODE_NIGHT_UNDEFINED-> meldatecSpecialSpinner.background.setTint(Color.BLACK)
        }

        val meldatecSpecialAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(context!!, R.array.InfoOptions, R.layout.spinner_item)
        meldatecSpecialAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        meldatecSpecialSpinner.adapter = meldatecSpecialAdapter

        // One dialog per view creation. Its custom layout has no buttons, so only networkStatus
        // changes close it.
        val loadingAlert= AlertDialog.Builder(context!!, R.style.AlertDialogCFC)
        val layout: View = layoutInflater.inflate(R.layout.cfc_loading_alert, null)
        loadingAlert.setView(layout)
        val shownAlert: AlertDialog = loadingAlert.create()
        // The dialog cannot be dismissed by tapping outside it, so it stays up until networkStatus
        // leaves 0 or the view is destroyed.
        shownAlert.setCanceledOnTouchOutside(false)
        dismissWithView(shownAlert)

        // 0 means a request is pending and shows the dialog. 3 closes it and rebuilds the sync
        // button, because the stored device may have changed. Any other value only closes the
        // dialog.
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer { awaitingDevice ->
            when (awaitingDevice){
                0 -> shownAlert.show()
                3 -> {
                    shownAlert.dismiss()
                    configureSyncButton()
                }
                else -> shownAlert.dismiss()
            }

        })

        // The info spinner maps positions 0..3 to donation, community minutes, days left and
        // timeline. Each branch records its position in meldatecSpecialSelectionIndex so
        // configureSpecialCases can refresh the same card later. A Spinner reports its initial
        // selection once an adapter is set, so position 0 is applied on first layout.
        meldatecSpecialSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
                when(position){
                    // Donation card. A null donation shows as zero in the default locale's
                    // currency format, for example $0.00 in a US locale.
                    0 -> {
                        val donation = viewModel.currentDonation.value
                        binding.variableDataText.text = NumberFormat.getCurrencyInstance().format(donation ?: 0)
                        binding.dataLabelText.text = resources.getString(R.string.dollars_donated)
                        // Each selection restarts the coin animation from frame 0, using the dark
                        // asset in night mode and the light asset otherwise.
                        when(context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                            UI_MODE_NIGHT_YES -> {
                                binding.lottieAnimationView2.setAnimation("dark_coin.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                            UI_MODE_NIGHT_NO-> {
                                binding.lottieAnimationView2.setAnimation("coin.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                            UI_MODE_NIGHT_UNDEFINED-> {
                                binding.lottieAnimationView2.setAnimation("coin.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                        }

                        binding.variableDataText.visibility=View.VISIBLE
                        binding.dataLabelText.visibility=View.VISIBLE
                        binding.lottieAnimationView2.visibility=View.VISIBLE
                        binding.timeLine.visibility=View.GONE
                        meldatecSpecialSelectionIndex=0
                        // The charity information button is visible only with the donation card;
                        // every other position hides it.
                        binding.charityAlertButton.visibility = View.VISIBLE
                    }
                    1 -> {
                        val liveCommunityMinutes = viewModel.currentCommunityMinutes.value
                        // The integer format groups digits in the default locale, so 12345 shows
                        // as 12,345 in a US locale.
                        binding.variableDataText.text = NumberFormat.getIntegerInstance().format(liveCommunityMinutes ?: 0)
                        binding.dataLabelText.text = resources.getString(R.string.minutes_logged)
                        when(context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                            UI_MODE_NIGHT_YES -> {
                                binding.lottieAnimationView2.setAnimation("dark_globe.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                            UI_MODE_NIGHT_NO-> {
                                binding.lottieAnimationView2.setAnimation("globe.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                            UI_MODE_NIGHT_UNDEFINED-> {
                                binding.lottieAnimationView2.setAnimation("globe.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                        }
                        binding.variableDataText.visibility=View.VISIBLE
                        binding.dataLabelText.visibility=View.VISIBLE
                        binding.lottieAnimationView2.visibility=View.VISIBLE
                        binding.timeLine.visibility=View.GONE
                        meldatecSpecialSelectionIndex=1
                        binding.charityAlertButton.visibility = View.GONE
                    }
                    2 -> {
                        // Whole days come from integer division by 86,400,000 ms. For example,
                        // 250,560,000 ms left is 2.9 days and shows 2, and anything under one full
                        // day, or already past, shows "-".
                        val timeLeft = getTimeLapseInMilli()
                        val daysLeft = timeLeft/(60*60*24*1000)
                        binding.dataLabelText.text = resources.getString(R.string.days_left_in_challenge)
                        val remainingTime = if(daysLeft > 0) (getTimeLapseInMilli()/(60*60*24*1000)).toString() else "-"
                        binding.variableDataText.text = remainingTime
                        when(context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                            UI_MODE_NIGHT_YES -> {
                                binding.lottieAnimationView2.setAnimation("dark_stopwatch.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                            UI_MODE_NIGHT_NO-> {
                                binding.lottieAnimationView2.setAnimation("stopwatch.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                            UI_MODE_NIGHT_UNDEFINED-> {
                                binding.lottieAnimationView2.setAnimation("stopwatch.json")
                                binding.lottieAnimationView2.progress = 0f
                                binding.lottieAnimationView2.playAnimation()
                            }
                        }
                        binding.variableDataText.visibility=View.VISIBLE
                        binding.dataLabelText.visibility=View.VISIBLE
                        binding.lottieAnimationView2.visibility=View.VISIBLE
                        binding.timeLine.visibility=View.GONE
                        meldatecSpecialSelectionIndex=2
                        binding.charityAlertButton.visibility = View.GONE
                    }
                    // Timeline card: the number, label and animation are hidden and the horizontal
                    // timeline takes their place.
                    3 -> {
                        binding.variableDataText.visibility=View.GONE
                        binding.dataLabelText.visibility=View.GONE
                        binding.lottieAnimationView2.visibility=View.GONE
                        binding.timeLine.visibility=View.VISIBLE
                        meldatecSpecialSelectionIndex=3
                        binding.charityAlertButton.visibility = View.GONE
                    }
                    else -> {
                        Timber.d("How did this happend?? Oh well good job breaking things! :]")
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                Timber.d("Not much going on here")
            }
        }

        // Each selection swaps the list adapter, observes that list, rebinds the filter button and
        // reloads the data (SpinnerItemSelectedListener).
        eventSelectionSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this, weightAdapter, socialEventAdapter)
        // Runs last so its visibility settings win over the defaults set above. Non-matching
        // clients get the timeline with the info card parts hidden.
        configureInfoCard()
        return binding.root
    }

    /**
     * Shows the info spinner only when the client name, lowercased in the default locale, equals
     * meldatec, so the match ignores case. A null client or name takes the else branch.
     */
    private fun configureInfoCard() {
        val loggedInUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
        val clientName = loggedInUser.client?.name?.lowercase(Locale.getDefault())
        if (clientName == "meldatec") {
            binding.infoSpinner.visibility = View.VISIBLE
            binding.timelineTitle.visibility=View.GONE
        }
        else
        {
            binding.infoSpinner.visibility=View.GONE
            binding.timelineTitle.visibility=View.VISIBLE
            binding.timeLine.visibility=View.VISIBLE
            binding.charityAlertButton.visibility=View.GONE
            binding.variableDataText.visibility=View.GONE
            binding.lottieAnimationView2.visibility=View.GONE
            binding.dataLabelText.visibility=View.GONE
        }
    }

    /**
     * Classifies the stored social events by start time against now. An event starting exactly
     * now, or earlier, counts as past. For example, one past and one upcoming event give
     * PASTANDFUTURE, and only upcoming events give FUTURE.
     */
    private fun configureSocialEventStatus(): SocialEventsStatus {
        val loggedInUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
        val socialEvents = loggedInUser.socialEvents
        var returnStatus= SocialEventsStatus.NONE
        var hasFuture = false
        var hasPast = false
        if(Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).socialEvents.isNullOrEmpty())
        {
            returnStatus = SocialEventsStatus.NONE
        }
        else
        {
            socialEvents?.forEach { socialEvent ->
            val currentTime = LocalDateTime.now()
            // Start times must match yyyy-MM-dd HH:mm:ss once the T separator is replaced.
            // Fractions of a second or a zone suffix make parse throw, and nothing here catches
            // that.
            val socialEventStart = socialEvent.startTime?.replace("T", " ")
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val eventStart = LocalDateTime.parse(socialEventStart, formatter)
                if(eventStart.isAfter(currentTime))
                {
                    hasFuture = true
                }
                else
                {
                    hasPast = true
                }
            }
            returnStatus = if(hasPast && hasFuture){
                SocialEventsStatus.PASTANDFUTURE
            } else if(hasFuture){
                SocialEventsStatus.FUTURE
            } else if(hasPast){
                SocialEventsStatus.PAST
            }
            else{
                SocialEventsStatus.NONE
            }
        }
    return returnStatus
    }

    /**
     * Refreshes only the number for the donation and community minutes cards. Positions 2 and 3
     * are left as they were.
     */
    private fun configureSpecialCases(position: Int) {
        when(position){
            0 -> {
                val donation = viewModel.currentDonation.value ?: 0
                binding.variableDataText.text = NumberFormat.getCurrencyInstance().format(donation)

            }
            1 -> {
                val communityMinutes = viewModel.currentCommunityMinutes.value ?: 0
                binding.variableDataText.text = NumberFormat.getIntegerInstance().format(communityMinutes)
            }
        }

    }
    /**
     * Rebuilds the sync button from the stored user each time, replacing its previous click
     * listener. A device with a name shows a green dot plus the name; otherwise the button offers
     * syncing, which fetches the device list.
     */
    @SuppressLint("SetTextI18n", "ResourceAsColor")
    private fun configureSyncButton() {
        val loggedInUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
        val device = loggedInUser.belnovelDevice
        if(device?.deviceName != null){
            val deviceName = " ${loggedInUser.belnovelDevice?.deviceName}"
            binding.syncButton.text = Html.fromHtml("<font color='#92ff33'>●</font>$deviceName")
            binding.syncButton.setTextColor(resources.getColor(R.color.mycigna_blue_logo_active))
            // A connected device opens its connection dialog, where it can be removed.
            binding.syncButton.setOnClickListener(SyncButtonClickListener(this, loggedInUser))

        }else {
            binding.syncButton.text = resources.getString(R.string.sync_device)
            binding.syncButton.setTextColor(resources.getColor(R.color.mycigna_blue_light))
            binding.syncButton.setOnClickListener {
                syncDevice(Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).sid)
            }
        }
    }

    /**
     * Called when the user picks a device from the wearable list. It opens the web sync view for
     * that device with request code 65.
     */
    override fun onDeviceSelected(device: BelnovelDevice) {
        val dialog = WebViewFragment(device, null, "BELNOVEL_SYNC")
        dialog.setTargetFragment(this, 65)
        dialog.show(fragmentManager!!, "web_fragment")
    }

    @SuppressLint("SetTextI18n")
    override fun onDeviceSynced() {
        val device = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).belnovelDevice
        binding.syncButton.text = "●  ${device?.deviceName}"
        binding.syncButton.setTextColor(Color.GREEN)
        configureSyncButton()
    }


    /**
     * Chooses between the log list and a themed empty-state image for the current table. A list
     * counts as empty only when it is non-null and has zero items, except in the weight check
     * under table 0, where null also counts as empty. When the image shows, the sort and filter
     * labels are hidden, and they come back once the list has rows.
     */
    internal fun configureEmptyState() {
        val eventTableType = viewModel.activitySelection.value

        when(eventTableType) {
            0 -> {
                Timber.d("The event selection index is " + eventSelectionIndex)
                if (eventSelectionIndex == 0) {
                    if (viewModel.events.value != null && viewModel.events.value?.count() == 0) {
                        when (context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                            UI_MODE_NIGHT_YES -> {
                                binding.emptyStateImage.setImageResource(R.drawable.empty_activity_message_dark)
                            }
                            UI_MODE_NIGHT_NO -> {
                                binding.emptyStateImage.setImageResource(R.drawable.empty_activity_message_light)
                            }
                            UI_MODE_NIGHT_UNDEFINED -> {
                                binding.emptyStateImage.setImageResource(R.drawable.empty_activity_message_light)
                            }
                        }
                        binding.emptyStateImage.visibility = View.VISIBLE
                        binding.sortingValueLabel.visibility = View.GONE
                        binding.sortingLabel.visibility = View.GONE
                        binding.filteringTitleLabel.visibility = View.GONE
                        binding.filteringValueLabel.visibility = View.GONE
                        return
                    } else {
                        binding.emptyStateImage.visibility=View.GONE
                        binding.sortingValueLabel.visibility = View.VISIBLE
                        binding.sortingLabel.visibility = View.VISIBLE
                        binding.filteringTitleLabel.visibility = View.VISIBLE
                        binding.filteringValueLabel.visibility = View.VISIBLE
                    }

                } else {
                    if (viewModel.weightEvents.value.isNullOrEmpty()) {
                        when (context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                            UI_MODE_NIGHT_YES -> {
                                binding.emptyStateImage.setImageResource(R.drawable.empty_weight_message_dark)
                            }
                            UI_MODE_NIGHT_NO -> {
                                binding.emptyStateImage.setImageResource(R.drawable.empty_weight_message_light)
                            }
                            UI_MODE_NIGHT_UNDEFINED -> {
                                binding.emptyStateImage.setImageResource(R.drawable.empty_weight_message_light)
                            }
                        }
                        binding.emptyStateImage.visibility = View.VISIBLE
                    } else {
                        binding.emptyStateImage.visibility=View.GONE
                    }
                    return
                }
            }
            1 -> {
                if(viewModel.weightEvents.value != null && viewModel.weightEvents.value?.count() == 0){
                    when(context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                        UI_MODE_NIGHT_YES -> binding.emptyStateImage.setImageResource(R.drawable.empty_weight_message_dark)
                        UI_MODE_NIGHT_NO-> binding.emptyStateImage.setImageResource(R.drawable.empty_weight_message_light)
                        UI_MODE_NIGHT_UNDEFINED-> binding.emptyStateImage.setImageResource(R.drawable.empty_weight_message_light)
                    }
                    binding.emptyStateImage.visibility = View.VISIBLE
                    binding.sortingValueLabel.visibility = View.GONE
                    binding.sortingLabel.visibility = View.GONE
                    binding.filteringTitleLabel.visibility = View.GONE
                    binding.filteringValueLabel.visibility = View.GONE
                    return
                }else{
                    binding.emptyStateImage.visibility=View.GONE
                    binding.sortingValueLabel.visibility = View.VISIBLE
                    binding.sortingLabel.visibility = View.VISIBLE
                    binding.filteringTitleLabel.visibility = View.VISIBLE
                    binding.filteringValueLabel.visibility = View.VISIBLE
                }
            }
            2 -> {
                if(viewModel.socialEvents.value != null && viewModel.socialEvents.value?.count() == 0 ){
                    when(context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                        UI_MODE_NIGHT_YES -> binding.emptyStateImage.setImageResource(R.drawable.empty_social_dark)
                        UI_MODE_NIGHT_NO-> binding.emptyStateImage.setImageResource(R.drawable.empty_social)
                        UI_MODE_NIGHT_UNDEFINED-> binding.emptyStateImage.setImageResource(R.drawable.empty_social)
                    }
                    binding.emptyStateImage.visibility = View.VISIBLE
                    binding.sortingValueLabel.visibility = View.GONE
                    binding.sortingLabel.visibility = View.GONE
                    binding.filteringTitleLabel.visibility = View.GONE
                    binding.filteringValueLabel.visibility = View.GONE
                    return
                }else{
                    binding.emptyStateImage.visibility=View.GONE
                    binding.sortingValueLabel.visibility = View.VISIBLE
                    binding.sortingLabel.visibility = View.VISIBLE
                    binding.filteringTitleLabel.visibility = View.VISIBLE
                    binding.filteringValueLabel.visibility = View.VISIBLE
                }
            }

            else -> {}
        }

    }

    /**
     * Logs which log the user viewed, builds that table in the view model, then refreshes the
     * empty state. Values outside 0 to 2 skip the analytics but still reach
     * configureEventsTableData.
     */
    internal fun handleSpinner(activitySelection: Int) {
        when(activitySelection){
            0 -> firebaseAnalytics.logEvent("viewedactivitylog"){
            }
            1 -> firebaseAnalytics.logEvent("viewedweightlog"){
            }
            2 -> firebaseAnalytics.logEvent("viewedsociallog"){
            }
        }
        viewModel.configureEventsTableData(activitySelection = activitySelection)
        configureEmptyState()
    }

    /**
     * Both editor arguments are null, which opens a blank entry. Request code 12 routes the save
     * back to onSaveEvent.
     */
    private fun addNewEvent() {
        firebaseAnalytics!!.logEvent("created new event"){
        }

        val dialog = EventFragment(null,null)
        dialog.setTargetFragment(this, 12)
        dialog.show(fragmentManager!!, "event_fragment")
    }

    /**
     * The dialog pre-checks viewModel.selectedFilter, which must be non-null or the !! throws.
     * Tapping an item only stores the index; Save applies the filter, then the sort, and refreshes
     * the list. An item tapped before Cancel stays in selectedFilter and is used by the next save.
     */
    internal fun onFilter(){
        firebaseAnalytics!!.logEvent("table filtered"){
        }
        activity?.let {
            val filteringBuilder = AlertDialog.Builder(it, R.style.AlertDialogCFC)
            filteringBuilder.setPositiveButton(resources.getString(R.string.save)) { dialog, id ->
                viewModel.filterEvents(selectedFilter)
                viewModel.sortEvents(selectedSort)
                eventAdapter.notifyDataSetChanged()
                configureEmptyState()
            }
            filteringBuilder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, id ->
                dialog.cancel()
            }
            filteringBuilder.setTitle(resources.getString(R.string.filter_events_by))
            filteringBuilder.setSingleChoiceItems(R.array.FilterOptions, viewModel.selectedFilter.value!!) {dialog, which ->
                selectedFilter=which
            }
            filteringBuilder.create()
            filteringBuilder.show()
        }
    }

    /**
     * Shows the past, future or combined option list that matches socialEventListStatus. NONE also
     * gets the combined list, and Save filters with the same status so the index is read against
     * that array.
     */
    internal fun onFilterSocialEvents(){
        firebaseAnalytics!!.logEvent("table filtered"){
        }
        activity?.let {
            val filteringBuilder = AlertDialog.Builder(it, R.style.AlertDialogCFC)
            filteringBuilder.setPositiveButton(resources.getString(R.string.save)) { dialog, id ->
                viewModel.filterSocialEvents(selectedSocialFilter, socialEventListStatus)
                eventAdapter.notifyDataSetChanged()
                configureEmptyState()
            }
            filteringBuilder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, id ->
                dialog.cancel()
            }
            filteringBuilder.setTitle(resources.getString(R.string.filter_events_by))
            when(socialEventListStatus) {
                SocialEventsStatus.PAST -> filteringBuilder.setSingleChoiceItems(R.array.SocialFilterOptionsPast, viewModel.selectedSocialFilter.value!!) {dialog, which ->
                    selectedSocialFilter=which
                }
                SocialEventsStatus.FUTURE -> filteringBuilder.setSingleChoiceItems(R.array.SocialFilterOptionsFuture, viewModel.selectedSocialFilter.value!!) {dialog, which ->
                    selectedSocialFilter=which
                }
                SocialEventsStatus.PASTANDFUTURE -> filteringBuilder.setSingleChoiceItems(R.array.SocialFilterOptionsAll, viewModel.selectedSocialFilter.value!!) {dialog, which ->
                    selectedSocialFilter=which
                }
                else -> filteringBuilder.setSingleChoiceItems(R.array.SocialFilterOptionsAll, viewModel.selectedSocialFilter.value!!) {dialog, which ->
                    selectedSocialFilter=which
                }

            }
            filteringBuilder.create()
            filteringBuilder.show()
        }
    }

    /**
     * Same pattern as onFilter, but Save only re-sorts the current list and does not re-filter it.
     */
    private fun onSort() {
        firebaseAnalytics!!.logEvent("sorted table"){
        }
        activity?.let {
            val filteringBuilder = AlertDialog.Builder(it, R.style.AlertDialogCFC)
            filteringBuilder.setPositiveButton(resources.getString(R.string.save)) { dialog, id ->
                viewModel.sortEvents(selectedSort)
                eventAdapter.notifyDataSetChanged()
                configureEmptyState()
            }
            filteringBuilder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, id ->
                dialog.cancel()
            }
            filteringBuilder.setTitle(resources.getString(R.string.sort_events_by))
            filteringBuilder.setSingleChoiceItems(R.array.SortOptions, viewModel.selectedSort.value!!) {dialog, which ->
                selectedSort=which
            }
            filteringBuilder.create()
            filteringBuilder.show()
        }
    }

    /**
     * Only employees who have not completed their properties see a dialog. The meldatec client
     * always gets its own dialog, while other clients see the generic one only when the user has a
     * non-empty options list. It uses the activity's fragment manager because this fragment has no
     * view yet.
     */
    private fun showUserProperties(){
        val loggedInUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
        if(loggedInUser.isAnEmployee){
            if(!CfcAppBase.getSharedPrefsInstance().isCompletedProperties()){
                val ft = requireActivity().supportFragmentManager
                val clientName = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).client?.name?.lowercase(Locale.getDefault())
                if(clientName == "meldatec"){
                    MeldatecUserPropertiesFragment().show(ft, "user_properties_fragment")
                }
                else
                {
                    val userProperties=Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).options
                    if(userProperties==null||userProperties.isEmpty())
                    {
                        return
                    }
                    UserPropertiesFragment().show(ft, "user_properties_fragment")
                }
            }
        }

    }
    /**
     * Fetches the device list in the background and opens the wearable dialog on the main thread
     * once the fetch has finished, so it opens with the fetched list. If the coroutine never assigns
     * a value, the dialog receives the initial empty list. The dialog uses request code 158.
     */
    private fun syncDevice(userID:Int) {
        firebaseAnalytics!!.logEvent("synced a wearable"){
        }
        Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).sid
        var deviceListToLoad: List<BelnovelDevice> = emptyList<BelnovelDevice>()
        // Load the user's devices in the background, then open the dialog on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // The network call runs on the IO dispatcher. If it throws, the error is logged
                // and the list stays empty, so the dialog still opens with no devices.
                deviceListToLoad = withContext(Dispatchers.IO) { Networking.getBelnovelDevices(userID) }
            } catch (e: Exception) {
                Timber.e(e)
            }
            // After the suspension the fragment may be detached or its state saved, and showing a
            // dialog then would throw IllegalStateException, so the dialog is skipped.
            if (!isAdded || isStateSaved) return@launch
            val wearableModel = WearableViewModel()
            wearableModel.setDeviceList(deviceListToLoad.toMutableList())
            firebaseAnalytics!!.logEvent("sync device"){
            }
            val dialog = WearableFragment(deviceListToLoad)
            dialog.setTargetFragment(this@TrackingFragment, 158)
            dialog.show(fragmentManager!!, "wearable_fragment")
        }
    }
    /**
     * Expects yyyy-MM-dd with a T or space before HH:mm:ss, and parse throws on anything else. The
     * result uses the device locale's medium date and time style, so the output text varies by
     * locale.
     */
    fun formatDate(date: String) : String {
        var test = date.replace("T", " ")
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val dateTime = LocalDateTime.parse(test, formatter)

        val dateTimeStyle = FormatStyle.MEDIUM
        val formatStyle = DateTimeFormatter.ofLocalizedDateTime(dateTimeStyle,dateTimeStyle)

        return dateTime.format(formatStyle).toString()

    }

    /**
     * Returns the milliseconds from now until the campaign end date, read as wall-clock time in
     * the system default zone. The result is negative once the end has passed. A user with no
     * campaign gets 0, which shows as "-".
     */
    fun getTimeLapseInMilli(): Long {
        // A missing campaign or end date returns 0 right away.
        val endDateString = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.endDate ?: return 0
        var test = endDateString?.replace("T", " ")
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Both instants use the same default zone, so the difference is plain elapsed wall-clock
        // time. An end one and a half days ahead gives 129,600,000 ms.
        val campaignEndDate = Date.from(LocalDateTime.parse(test, formatter).atZone(ZoneId.systemDefault()).toInstant())
        val today = Date.from(LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant())
        return campaignEndDate.time - today.time
    }
}
