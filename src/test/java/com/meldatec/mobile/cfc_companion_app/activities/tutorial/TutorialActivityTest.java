/*
 * Checks, under Robolectric, the first launch through the four-page tutorial. A click on the
 * get-started button on the last page must open the login screen, clear the first-launch flag in
 * the app's preferences and finish the tutorial.
 */
package com.meldatec.mobile.cfc_companion_app.activities.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void getStartedOnTheLastPageOpensLoginAndEndsTheFirstLaunch() {
        // The flag has to start true, so the later assertFalse shows that the click cleared it.
        assertTrue(CfcAppBase.getPreferences().isFirstLaunch());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(4, tutorial.viewPager.getAdapter().getCount());

        // Index 3 is the last of the four pages counted above, and the button is clicked there.
        tutorial.viewPager.setCurrentItem(3);
        tutorial.getStartedBtn.performClick();

        // Robolectric records started intents instead of launching them, so the next recorded one
        // has to target LoginActivity.
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(CfcAppBase.getPreferences().isFirstLaunch());
        assertTrue(tutorial.isFinishing());
    }
}
