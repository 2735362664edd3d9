package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.content.DialogInterface

import timber.log.Timber

internal object AddExistingUserClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        // The dialog closes for every button; the id is never checked.
        dialog.dismiss()
        // reset the selected index so we don't get a newly highlighted state
        CampaignLeaderboardAdapter().resetData()
        Timber.d("The selected index is " + CampaignLeaderboardAdapter().selectedIndex.value)
    }
}
