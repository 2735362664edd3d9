/*
 * Confirmation screen that tells the user an activation email was sent to the registered address
 * and plays an envelope animation. When the vector animation ends, its callback chains a slide out
 * to the right, then a slide in from the left, then an endless slight pulse; each step starts from
 * the end of the previous one. Tapping the image restarts the vector, which runs the whole chain
 * again. The OK button reports the EMAIL_SENT step. When the page becomes visible after its views
 * exist, the text is refreshed from the activity's email.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.ui.animation.AnimationFactory;
import com.meldatec.mobile.cfc_companion_app.ui.animation.SlideDirection;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public class RegistrationEmailSentFragment extends BaseRegistrationFragment {

  @BindView(R.id.email_sent_TV)
  public TextView emailSentTV;
  @BindView(R.id.okButton)
  public Button okButton;
  @BindView(R.id.email_sent_image_view)
  public ImageView emailSentImageView;

  /**
   * Created in onCreateView alongside the view binding, so it is set whenever emailSentTV is set.
   */
  AnimatedVectorDrawableCompat emailAnimation;

  public RegistrationEmailSentFragment() {
  }

  private void navigateNext() {
    submitListener.onStepCompleted(RegistrationStep.EMAIL_SENT, userRegistration);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration_email_sent, container, false);

    ButterKnife.bind(this, view);

    emailAnimation = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.animate_email);

    String name = userRegistration.getEmail();
    // String.format inserts the registration's email into the activation-email resource text.
    emailSentTV.setText(String.format(getString(R.string.reg_sent_activation_email), name));

    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateNext();
      }
    });

    emailSentImageView.setImageDrawable(emailAnimation);
    emailAnimation.start();
    // The callback is registered right after start but before the animation can end, so the first
    // run also triggers the chain. It stays registered and fires again after every later start.
    emailAnimation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
      @Override
      public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        Animation anim = AnimationFactory.createSlideAnimation(SlideDirection.SLIDE_OUT_RIGHT);
        anim.setDuration(500);
        // With fillAfter false, the image returns to its resting place once it has slid out,
        // before the slide-in starts.
        anim.setFillAfter(false);
        anim.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            Animation anim = AnimationFactory.createSlideAnimation(SlideDirection.SLIDE_IN_LEFT);
            anim.setDuration(500);
            // With fillAfter true, the image stays where the slide-in ends while the pulse is set
            // up.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {

              }

              @Override
              public void onAnimationEnd(Animation animation) {
                // Scales from 1.0 to 1.05 about the top-left corner, which is the default pivot of
                // this constructor, over 2.4 s each way. REVERSE with INFINITE keeps the image
                // growing and shrinking until another animation replaces it on the view.
                ScaleAnimation s = new ScaleAnimation(1.f, 1.05f, 1.f, 1.05f);
                s.setDuration(2400);
                s.setRepeatMode(ScaleAnimation.REVERSE);
                s.setRepeatCount(ScaleAnimation.INFINITE);
                emailSentImageView.startAnimation(s);
              }

              @Override
              public void onAnimationRepeat(Animation animation) {

              }
            });
            emailSentImageView.startAnimation(anim);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        emailSentImageView.startAnimation(anim);
      }
    });

    emailSentImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        emailAnimation.start();
      }
    });

    return view;
  }

  /**
   * setUserVisibleHint can be called before onCreateView, so the emailSentTV null check skips the
   * work until the views are bound.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {

    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {

      if (emailSentTV != null) {
        emailAnimation.start();

        // Reads the email from the activity, not from userRegistration as onCreateView does.
        String name = ((RegistrationActivity)getActivity()).getEmail();
        emailSentTV.setText(String.format(getString(R.string.reg_sent_activation_email), name));
      }
    }
  }
}
