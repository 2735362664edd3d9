/*
 * Shows a four-page swipeable tutorial and, when the user taps skip or the get-started button,
 * marks the app as launched and opens the login screen. onCreate fills a pager adapter with the
 * four tour fragments, ties a tab strip to the pager as a page indicator, and starts a looping
 * nudge on the swipe hint label. A page-change listener compares each new selection with
 * currentPage. From that it decides whether to play the fragment's entrance animation, whether to
 * slide the skip and swipe labels out and the get-started button in, or whether to reverse that
 * when leaving the last page.
 */
package com.meldatec.mobile.cfc_companion_app.activities.tutorial;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity;
import com.meldatec.mobile.cfc_companion_app.base.BaseActivity;
import com.meldatec.mobile.cfc_companion_app.fragments.tutorial.TourFourFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.tutorial.TourOneFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.tutorial.TourThreeFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.tutorial.TourTwoFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.tutorial.TutorialBaseFragment;
import com.meldatec.mobile.cfc_companion_app.prefs.SlidePagerAdapter;
import com.google.android.material.tabs.TabLayout;

import timber.log.Timber;

public class TutorialActivity extends BaseActivity {

    @BindView(R.id.tutorial_view_pager)
    ViewPager viewPager;

    @BindView(R.id.indicator_tab_layout)
    TabLayout indicatorLayout;

    @BindView(R.id.get_started_btn)
    Button getStartedBtn;

    @BindView(R.id.swipe_next_label)
    TextView swipeNext;

    @BindView(R.id.skip_label)
    TextView skipText;

    /**
     * Index of the previously selected page. It starts at 0 to match the pager's first page and is
     * compared with each new selection before being overwritten.
     */
    int currentPage = 0;

    /**
     * Looping hint on the swipe label, created at the end of onCreate. The skip animation's end
     * listener restarts it, and the last-page branch cancels it, so both rely on onCreate having
     * run.
     */
    TranslateAnimation swipeAnimation;

    /**
     * The first-launch flag is written before navigating, so later starts see the app as launched.
     * The two debug lines log the flag before and after the write.
     */
    private void finishTutorial() {
        Timber.d("were are here and the value is %s", CfcAppBase.getPreferences().isFirstLaunch());
        CfcAppBase.getPreferences().markAppLaunched();
        Timber.d("were are after and the value is %s", CfcAppBase.getPreferences().isFirstLaunch());

        openActivity(LoginActivity.class, false);
    }

    /**
     * Builds a one-second vertical slide: hide moves the button from its place down 1000 pixels,
     * otherwise up from 1000 pixels below, with overshoot tension 2 carrying it past the end
     * point. The button is made visible at the start in both cases, so the slide-out can be seen.
     * Only at the end does hide set it to GONE.
     */
    private TranslateAnimation createGetStartedAnimation(final boolean hide) {
        TranslateAnimation animation;

        if (hide) {
            animation = new TranslateAnimation(0, 0, 0, 1000);
        } else {
            animation = new TranslateAnimation(0, 0, 1000, 0);
        }

        animation.setDuration(1000);
        animation.setInterpolator(new OvershootInterpolator(2));
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                getStartedBtn.setVisibility(View.VISIBLE);
            }
            public void onAnimationRepeat(Animation anim) {

            }
            public void onAnimationEnd(Animation anim) {
                getStartedBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
            }
        });
        return animation;
    }

    /**
     * Builds a quarter-second horizontal slide of 1000 pixels, out to the right when hide is true,
     * in from the right otherwise. Showing makes both labels visible at the start and restarts the
     * swipe hint at the end. Hiding leaves them visible until the end, then sets the swipe label
     * GONE and the skip label INVISIBLE, so the skip label keeps its layout space. Each label gets
     * its own instance, and each listener changes both labels.
     */
    private TranslateAnimation createSkipAnimation(final boolean hide) {
        TranslateAnimation animation;

        if (hide) {
            animation = new TranslateAnimation(0, 1000, 0, 0);
        } else {
            animation = new TranslateAnimation(1000, 0, 0, 0);
        }

        animation.setDuration(250);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                if (!hide) {
                    skipText.setVisibility(View.VISIBLE);
                    swipeNext.setVisibility(View.VISIBLE);
                }
            }
            public void onAnimationRepeat(Animation anim) {

            }
            public void onAnimationEnd(Animation anim) {
                if (hide) {
                    swipeNext.setVisibility(View.GONE);
                    skipText.setVisibility(View.INVISIBLE);
                } else {
                    swipeNext.startAnimation(swipeAnimation);
                }
            }
        });
        return animation;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_layout);
        ButterKnife.bind(this);

        final SlidePagerAdapter adapter = new SlidePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TourOneFragment());
        adapter.addFragment(new TourTwoFragment());
        adapter.addFragment(new TourThreeFragment());
        adapter.addFragment(new TourFourFragment());

        viewPager.setAdapter(adapter);
        indicatorLayout.setupWithViewPager(viewPager);

        // Set indicator height to 0 to hide indicator
        indicatorLayout.setSelectedTabIndicatorHeight(0);
        // Unselected tab text is dark grey and the selected tab uses the primary color, so the
        // current page is shown by text color alone.
        indicatorLayout.setTabTextColors(ContextCompat.getColor(this, R.color.dark_grey),
                ContextCompat.getColor(this, R.color.colorPrimary));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the strip following the drag. Passing false leaves the selected-text state
                // unchanged mid-scroll.
                indicatorLayout.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                // Entrance animations play only on a real page change and never for page 0.
                // Whatever adapter.getItem returns is cast to TutorialBaseFragment, so a page that
                // doesn't extend it throws ClassCastException here.
                if (currentPage != position) {
                    // Don't animate on first fragment entrance
                    if (position != 0) {
                        TutorialBaseFragment fragment = (TutorialBaseFragment) adapter.getItem(position);
                        fragment.startEntranceAnimations();
                    }
                }

                // Hide skip text and next swipe on last page
                if (currentPage != position && position == adapter.getCount() - 1) {
                    // The infinite hint is cancelled first. Starting the slide-out on swipeNext
                    // then replaces whatever animation that view was running.
                    swipeAnimation.cancel();
                    skipText.startAnimation(createSkipAnimation(true));
                    swipeNext.startAnimation(createSkipAnimation(true));
                    getStartedBtn.startAnimation(createGetStartedAnimation(false));
                } else if (position == adapter.getCount() - 2 && position < currentPage) {
                    skipText.startAnimation(createSkipAnimation(false));
                    swipeNext.startAnimation(createSkipAnimation(false));
                    getStartedBtn.startAnimation(createGetStartedAnimation(true));
                } else if (position < adapter.getCount() - 1 && position != adapter.getCount() - 2) {
                    getStartedBtn.setVisibility(View.INVISIBLE);
                }

                // Updated after every branch, so the next selection compares with this one. Moving
                // it earlier would make every currentPage != position test false.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("completed tutorial pressed");
                finishTutorial();
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishTutorial();
            }
        });

        // REVERSE with INFINITE repeats moves the label 20 pixels right and back, one second each
        // way, without end.
        swipeAnimation = new TranslateAnimation(0, 20, 0, 0);
        swipeAnimation.setDuration(1000);
        swipeAnimation.setRepeatCount(Animation.INFINITE);
        swipeAnimation.setRepeatMode(Animation.REVERSE);

        swipeNext.startAnimation(swipeAnimation);
    }
}
