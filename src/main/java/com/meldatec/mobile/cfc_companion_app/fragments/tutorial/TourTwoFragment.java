/*
 * Runs the second tutorial page. onCreateView binds four views, builds the trophy vector animation
 * and sets a tap bounce on the spectators. startEntranceAnimations puts the trophy on the winner
 * image and starts four 800 ms slides. Only the winner's slide has a listener: its start reveals
 * all four views, and its end starts an endless bob on the winner and plays the trophy. The two
 * slides given a 100 ms start offset begin after the podium and text.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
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
 * Second ad screen of the tutorial.
 */
public class TourTwoFragment extends TutorialBaseFragment {

    @BindView(R.id.winner_imageview)
    ImageView winner;
    @BindView(R.id.podium_2_imageview)
    ImageView podium;
    @BindView(R.id.spectators_imageview)
    ImageView spectators;
    @BindView(R.id.tut_2_textview)
    TextView adText;
    AnimatedVectorDrawableCompat trophyDrawable;
    /**
     * Built only when the winner's slide ends and kept here. It repeats without end, so it runs
     * until another animation is started on the winner.
     */
    TranslateAnimation winnerBounce;

    /**
     * delay becomes the start offset. For example, a delay of 100 holds the slide back 100 ms
     * before its 800 ms run, so it finishes at 900 ms instead of 800.
     */
    private Animation createSlideAnimation(SlideDirection slideDirection, long delay, Interpolator interpolator) {
        TranslateAnimation animation = AnimationFactory.createSlideAnimation(slideDirection);
        animation.setDuration(800);
        animation.setStartOffset(delay);
        animation.setInterpolator(interpolator);
        return animation;
    }

    private void setViewsVisibility(int visibility) {
        adText.setVisibility(visibility);
        winner.setVisibility(visibility);
        podium.setVisibility(visibility);
        spectators.setVisibility(visibility);
    }

    @Override
    public void startEntranceAnimations() {
        winner.setImageDrawable(trophyDrawable);
        podium.startAnimation(createSlideAnimation(SlideDirection.SLIDE_IN_LEFT, 0, new LinearInterpolator()));
        adText.startAnimation(createSlideAnimation(SlideDirection.SLIDE_IN_LEFT, 0, new OvershootInterpolator(1.5f)));
        // The reveal and the trophy depend on this slide. Replacing it with a plain
        // createSlideAnimation call would leave every view's visibility and the trophy untouched.
        Animation anim = createSlideAnimation(SlideDirection.SLIDE_IN_UP, 100, new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewsVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Bobs the winner 20 pixels up and back in 500 ms legs forever. The
                // OvershootInterpolator with tension 1 carries each leg slightly past its end
                // point before it eases in.
                winnerBounce = new TranslateAnimation(0, 0, 0, -20);
                winnerBounce.setDuration(500);
                winnerBounce.setRepeatMode(Animation.REVERSE);
                winnerBounce.setRepeatCount(Animation.INFINITE);
                winnerBounce.setInterpolator(new OvershootInterpolator(1));
                winner.startAnimation(winnerBounce);
                // AnimatedVectorDrawableCompat.create can return null. When it does, the bob runs
                // alone.
                if (trophyDrawable != null) trophyDrawable.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        winner.startAnimation(anim);
        spectators.startAnimation(createSlideAnimation(SlideDirection.SLIDE_IN_LEFT, 100, new LinearInterpolator()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_2_screen, container, false);
        ButterKnife.bind(this, rootView);
        Timber.i("Tutorial Fragment 2 Created");
        trophyDrawable = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.animate_winner_trophy);
        spectators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -20);
                animation.setDuration(200);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(10);
                animation.setInterpolator(new FastOutSlowInInterpolator());
                spectators.startAnimation(animation);
            }
        });
        return rootView;
    }
}
