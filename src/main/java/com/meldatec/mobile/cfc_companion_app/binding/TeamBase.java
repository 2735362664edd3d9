/*
 * Abstract holder for the team screen's views: the team and no-team cards, the join and create
 * forms, rank and score labels, a PieChart from the MPAndroidChart library and the member
 * RecyclerView. A subclass passes every mapped view in one positional argument list. The
 * constructor keeps 22 of them in public final fields that callers use directly. No data is bound
 * here, and each field is set once.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Declares the view bindings of the team layout.
 */
public abstract class TeamBase extends ViewDataBinding {
  public final ImageButton actionButtonForCaptionsControls;

  public final ImageButton actionButtonForTeam;

  /**
   * Its spelling matches the creatTeamCard id in TeamBinding's table; renaming only the field
   * leaves that id as it is.
   */
  public final ConstraintLayout creatTeamCard;

  public final Button createTeamButton;

  public final EditText enterTeamName;

  public final Button joinTeamButton;

  public final ConstraintLayout joinTeamCard;

  public final EditText joinTeamInput;

  public final TextView minutesLabel;

  public final TextView noTeamTitle;

  public final ConstraintLayout noTeamTopCard;

  public final TextView pointsLabel;

  public final TextView rankDesccriptionLabel;

  public final TextView rankTextLabel;

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout teamGraphCard;

  /**
   * Typed as PieChart so callers can give it chart data without casting.
   */
  public final PieChart teamMemberChart;

  public final RecyclerView teamMemberList;

  public final ConstraintLayout teamMembersCard;

  public final ImageButton teamToSmall;

  public final Toolbar teamToolbar;

  public final ConstraintLayout teamTopCard;

  /**
   * This order fixes TeamBinding's argument order. Several parameters share the ConstraintLayout
   * or TextView type, so swapping two of the same type still compiles but binds the wrong views.
   */
  protected TeamBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButtonForCaptionsControls, ImageButton actionButtonForTeam, TextView creatTeam,
      ConstraintLayout creatTeamCard, Button createTeamButton, TextView createTeamTitle,
      EditText enterTeamName, TextView font, ImageView imageView11, ImageView imageView6,
      ImageView imageView7, ImageView imageView8, Button joinTeamButton,
      ConstraintLayout joinTeamCard, EditText joinTeamInput, TextView joinTeamTitle,
      TextView minutesLabel, TextView noTeamTitle, ConstraintLayout noTeamTopCard,
      TextView pointsLabel, TextView rankDesccriptionLabel, TextView rankTextLabel,
      ConstraintLayout rootLayout, ConstraintLayout teamGraphCard, PieChart teamMemberChart,
      RecyclerView teamMemberList, ConstraintLayout teamMembersCard, ImageButton teamToSmall,
      Toolbar teamToolbar, ConstraintLayout teamTopCard, TextView textView12, TextView textView17,
      TextView textView31, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonForCaptionsControls = actionButtonForCaptionsControls;
    this.actionButtonForTeam = actionButtonForTeam;
    this.creatTeamCard = creatTeamCard;
    this.createTeamButton = createTeamButton;
    this.enterTeamName = enterTeamName;
    this.joinTeamButton = joinTeamButton;
    this.joinTeamCard = joinTeamCard;
    this.joinTeamInput = joinTeamInput;
    this.minutesLabel = minutesLabel;
    this.noTeamTitle = noTeamTitle;
    this.noTeamTopCard = noTeamTopCard;
    this.pointsLabel = pointsLabel;
    this.rankDesccriptionLabel = rankDesccriptionLabel;
    this.rankTextLabel = rankTextLabel;
    this.rootLayout = rootLayout;
    this.teamGraphCard = teamGraphCard;
    this.teamMemberChart = teamMemberChart;
    this.teamMemberList = teamMemberList;
    this.teamMembersCard = teamMembersCard;
    this.teamToSmall = teamToSmall;
    this.teamToolbar = teamToolbar;
    this.teamTopCard = teamTopCard;
  }
}
