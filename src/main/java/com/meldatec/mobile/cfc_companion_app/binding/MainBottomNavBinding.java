/*
 * Abstract binding base for the main screen layout: it exposes the bottom navigation view and the
 * root layout as public final fields, set once by a subclass through the protected constructor. It
 * declares no data variables.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBottomNavBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  public final ConstraintLayout rootLayout;

  protected MainBottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, FragmentContainerView navHostFragment,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.rootLayout = rootLayout;
  }
}
