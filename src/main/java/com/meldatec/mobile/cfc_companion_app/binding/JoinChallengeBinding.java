/*
 * Abstract binding base for the join challenge layout: it exposes the join button, the
 * no-challenge title and the main layout as public final fields, set once by a subclass through
 * the protected constructor. It declares no data variables.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class JoinChallengeBinding extends ViewDataBinding {
  public final Button joinChallengeButton;

  public final TextView noChallengeTitle;

  public final ConstraintLayout mainLayout;

  protected JoinChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView10, Button joinChallengeButton, ConstraintLayout layout,
      TextView noChallengeTitle, ConstraintLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinChallengeButton = joinChallengeButton;
    this.noChallengeTitle = noChallengeTitle;
    this.mainLayout = mainLayout;
  }
}
