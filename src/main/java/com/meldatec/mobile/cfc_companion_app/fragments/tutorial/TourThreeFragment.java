/*
 * Runs the third tutorial page. onCreateView binds the podium, team image and text, builds the
 * winner group vector animation and sets a tap bounce on the team image. startEntranceAnimations
 * then slides all three views in. When each slide starts it reveals all three views, and when it
 * ends it puts the winner group drawable on the team image and starts it, so with three slides
 * this happens three times.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import timber.log.Timber;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.ui.animation.AnimationFactory;
import com.meldatec.mobile.cfc_companion_app.ui.animation.SlideDirection;

/**
 * This is the third tutorial screen.
 *
 */
public class TourThreeFragment extends TutorialBaseFragment {

    @BindView(R.id.podium_3_imageview)
    ImageView podium;
    @BindView(R.id.tut_3_team_imageview)
    ImageView team;
    @BindView(R.id.tut_3_textview)
    TextView adText;
    /**
     * Created in onCreateView, which must run before any slide ends, because the end callback
     * starts it.
     */
    AnimatedVectorDrawableCompat winnerGroupDrawable;

    /**
     * Slides in the view from a given slide direction.
     *
     * @param slideDirection Direction with which the view should be animated.
     * @param tension        The extend the view can be moved outside the normal bounds of its final
     *                       resting place.
     * @param viewToSlide    View to be animated.
     */
    private void slideInView(SlideDirection slideDirection, float tension, final View viewToSlide) {
        TranslateAnimation animation = AnimationFactory.createSlideAnimation(slideDirection);
        animation.setDuration(800);
        // A tension of 1 or 1.5 makes the podium or text overshoot its resting place before
        // settling, while 0 gives the team image a decelerating arrival with no overshoot.
        animation.setInterpolator(new OvershootInterpolator(tension));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewsVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This runs at the end of every slide, not only the team's, so the group animation
                // is set and started once per slide.
                team.setImageDrawable(winnerGroupDrawable);
                winnerGroupDrawable.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewToSlide.startAnimation(animation);
    }

    private void setViewsVisibility(int visibility) {
        adText.setVisibility(visibility);
        team.setVisibility(visibility);
        podium.setVisibility(visibility);
    }

    @Override
    public void startEntranceAnimations() {
        slideInView(SlideDirection.SLIDE_IN_LEFT, 1f, podium);
        slideInView(SlideDirection.SLIDE_IN_LEFT, 1.5f, adText);
        slideInView(SlideDirection.SLIDE_IN_UP, 0, team);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_3_screen, container, false);
        ButterKnife.bind(this, rootView);
        Timber.i("Tutorial Fragment 3 Created");
        winnerGroupDrawable = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.animate_winner_group);
        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation moves the image 20 pixels up. REVERSE with a repeat count of 10
                // gives 11 legs of 200 ms, 2.2 seconds of up and down. The odd count ends on an
                // upward leg, and the view then snaps back because fill-after is not set.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -20);
                animation.setDuration(200);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(10);
                animation.setInterpolator(new FastOutSlowInInterpolator());
                team.startAnimation(animation);
            }
        });
        return rootView;
    }
}
