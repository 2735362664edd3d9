/*
 * Runs the first tutorial page. onCreateView inflates the layout, binds twelve views and makes
 * this fragment the tap handler for the nine grid images. It then starts the entrance animations
 * itself, so they play as soon as the view is built. Each entrance animation is a one-second YoYo
 * effect whose start callback makes its view visible, so a view that the layout hides appears only
 * when its own animation begins. onClick gives the top middle image its own tap response and
 * treats the other eight alike.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import timber.log.Timber;

import com.meldatec.mobile.cfc_companion_app.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * First ad screen of the tutorial.
 */
public class TourOneFragment extends TutorialBaseFragment implements View.OnClickListener {

    @BindView(R.id.banner_imageview)
    ImageView bannerImage;
    @BindView(R.id.tut_1_textview)
    TextView adText;
    @BindView(R.id.tut_title_textview)
    TextView titleText;
    @BindView(R.id.top_left_imageview)
    ImageView topLeft;
    @BindView(R.id.top_right_imageview)
    ImageView topRight;
    @BindView(R.id.top_middle_imageview)
    ImageView topMiddle;
    @BindView(R.id.middle_left_imageview)
    ImageView middleLeft;
    @BindView(R.id.middle_right_imageview)
    ImageView middleRight;
    @BindView(R.id.middle_middle_imageview)
    ImageView middleMiddle;
    @BindView(R.id.bottom_left_imageview)
    ImageView bottomLeft;
    @BindView(R.id.bottom_right_imageview)
    ImageView bottomRight;
    @BindView(R.id.bottom_middle_imageview)
    ImageView bottomMiddle;


    /**
     * Creates a view animation callback that can be used to play a YoYo animation.
     *
     * @param viewToBeAnimated The view that will be made visible when the animation starts.
     */
    private YoYo.AnimatorCallback createShowCallback(final View viewToBeAnimated) {
        return new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                viewToBeAnimated.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Plays an animation of the specified technique on a specified View.
     *
     * @param technique          Animation technique to be used
     * @param viewToBeAnimated   View to have the animation played on it. When the animation starts,
     *                           the view is made visible.
     */
    private void animateView(Techniques technique, View viewToBeAnimated) {
        // All twelve calls use the same 1000 ms duration and are issued back to back with no
        // delay, so the effects run together rather than in sequence.
        YoYo.with(technique)
                .duration(1000)
                .onStart(createShowCallback(viewToBeAnimated))
                .playOn(viewToBeAnimated);
    }

    @Override
    public void startEntranceAnimations() {
        // The text and header slide in, while each image in the three-by-three grid bounces in
        // from the side or edge that matches its position; the centre uses a plain bounce.
        animateView(Techniques.SlideInLeft, adText);
        animateView(Techniques.SlideInDown, bannerImage);
        animateView(Techniques.SlideInDown, titleText);
        animateView(Techniques.BounceInLeft, topLeft);
        animateView(Techniques.BounceInDown, topMiddle);
        animateView(Techniques.BounceInRight, topRight);
        animateView(Techniques.BounceInLeft, middleLeft);
        animateView(Techniques.BounceIn, middleMiddle);
        animateView(Techniques.BounceInRight, middleRight);
        animateView(Techniques.BounceInLeft, bottomLeft);
        animateView(Techniques.BounceInUp, bottomMiddle);
        animateView(Techniques.BounceInRight, bottomRight);
    }

    @Override
    public void onClick(View view) {
        // On every tap the top middle image gets a newly created wheely vector drawable that
        // replaces what it showed, and the drawable plays from the beginning.
        if (view.getId() == R.id.top_middle_imageview) {
            AnimatedVectorDrawableCompat div = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.animate_wheely);
            topMiddle.setImageDrawable(div);
            div.start();
        } else {
            // Every other registered grid image gets the scale-up from the resource, with its
            // length set to 500 ms.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
            animation.setDuration(500);
            view.startAnimation(animation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_1_screen, container, false);
        ButterKnife.bind(this, rootView);
        Timber.i("Tutorial Fragment 1 Created");
        // The banner, title and text are not registered, so only the nine grid images reach
        // onClick.
        topLeft.setOnClickListener(this);
        topMiddle.setOnClickListener(this);
        topRight.setOnClickListener(this);
        middleLeft.setOnClickListener(this);
        middleMiddle.setOnClickListener(this);
        middleRight.setOnClickListener(this);
        bottomLeft.setOnClickListener(this);
        bottomMiddle.setOnClickListener(this);
        bottomRight.setOnClickListener(this);
        // Unlike the other tutorial pages, this one starts its entrance when the view is created
        // instead of waiting for startEntranceAnimations to be called from outside.
        startEntranceAnimations();
        return rootView;
    }
}
