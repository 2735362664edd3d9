package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed view references shared by list screens. Of the 24 views passed in, 16 are kept.
 */
public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageButton leftIconButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton rightIconButton;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * root, addActivityText, addActivityContentLayout, secondaryTitleText, listDataLayout,
   * boardableDataLayout, toolbar and appTotalText are accepted but not stored.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleText, ConstraintLayout root, ImageButton backButton,
      TextView addActivityText, Button actionButton, ImageButton menuButton, ImageView avatarImage,
      Button footerButton, ConstraintLayout addActivityContentLayout, TextView emptyText,
      ProgressBar progressBar, TextView secondaryTitleText, ConstraintLayout contentLayout,
      ConstraintLayout listDataLayout, ConstraintLayout boardableDataLayout, TextView subtitleText,
      RecyclerView secondaryRecyclerView, Toolbar toolbar, Spinner filterSpinner,
      ImageButton leftIconButton, ImageButton rightIconButton, TextView footerText,
      TextView appTotalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.menuButton = menuButton;
    this.avatarImage = avatarImage;
    this.footerButton = footerButton;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    // Unlike the other bindings, contentLayout comes from its own argument, not from the root.
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.filterSpinner = filterSpinner;
    this.leftIconButton = leftIconButton;
    this.rightIconButton = rightIconButton;
    this.footerText = footerText;
  }
}
