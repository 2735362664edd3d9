/*
 * Drives the fourth tutorial page. onCreateView inflates the layout, binds the five views, sets a
 * tap action on the star and builds the two laurel vector animations. startEntranceAnimations
 * later puts those laurels into the side images and slides the text, cup and star in, so it
 * depends on onCreateView having run first. All three slides share one start callback, which
 * reveals all five views at once and starts both laurels.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import timber.log.Timber;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.ui.animation.AnimationFactory;
import com.meldatec.mobile.cfc_companion_app.ui.animation.SlideDirection;

/**
 * Fourth ad screen of the tutorial.
 *
 */
public class TourFourFragment extends TutorialBaseFragment {

    @BindView(R.id.cup_imageview)
    ImageView cup;
    @BindView(R.id.tut_4_star_imageView)
    ImageView star;
    @BindView(R.id.right_leaf_imageview)
    ImageView right;
    @BindView(R.id.left_leaf_imageview)
    ImageView left;
    @BindView(R.id.tut_4_textview)
    TextView adText;
    /**
     * Reloaded from the resource on every star tap, so each tap plays a fresh one-second
     * animation.
     */
    Animation starAnimation;
    /**
     * Created in onCreateView and started by each slide's start callback, so it is started once
     * per slid view, three times per entrance.
     */
    AnimatedVectorDrawableCompat leftLaurel;
    AnimatedVectorDrawableCompat rightLaurel;

    private void playStarAnimation() {
        star.setVisibility(View.VISIBLE);
        starAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up_rotate);
        starAnimation.setDuration(1000);
        star.startAnimation(starAnimation);
    }

    /**
     * overShoot is the OvershootInterpolator tension. With 0 the curve is (t-1)^3+1 and the view
     * decelerates into place without passing it; with 1.5 the text runs past its resting point and
     * then settles back.
     */
    private void slideIn(SlideDirection direction, float overShoot, final View view) {
        TranslateAnimation animation = AnimationFactory.createSlideAnimation(direction);
        animation.setDuration(800);
        animation.setInterpolator(new OvershootInterpolator(overShoot));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Whichever slide begins first reveals all five views, so the cup, star and
                // laurels appear together.
                setViewsVisibility(View.VISIBLE);
                leftLaurel.start();
                rightLaurel.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private void setViewsVisibility(int visibility) {
        adText.setVisibility(visibility);
        star.setVisibility(visibility);
        cup.setVisibility(visibility);
        left.setVisibility(visibility);
        right.setVisibility(visibility);
    }

    @Override
    public void startEntranceAnimations() {
        // The drawables must be attached before the slides start, since the start callback calls
        // start on them.
        left.setImageDrawable(leftLaurel);
        right.setImageDrawable(rightLaurel);

        slideIn(SlideDirection.SLIDE_IN_LEFT, 1.5f, adText);
        slideIn(SlideDirection.SLIDE_IN_UP, 0, cup);
        slideIn(SlideDirection.SLIDE_IN_UP, 0, star);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_4_screen, container, false);
        ButterKnife.bind(this, rootView);
        Timber.i("Tutorial Fragment 4 Created");
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStarAnimation();
            }
        });
        leftLaurel = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.animate_left_laurel);
        rightLaurel = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.animate_right_laurel);
        return rootView;
    }
}
