package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import com.meldatec.mobile.cfc_companion_app.base.KeyboardFragment;

/**
 * Base fragment for the tutorial screens.
 *
 */
public abstract class TutorialBaseFragment extends KeyboardFragment {

    /**
     * Plays a screen's intro; needs the views bound by onCreateView first.
     */
    public abstract void startEntranceAnimations();
}
