/*
 * Each constant is the variable's index into DataBinderMapperImpl.BR_NAMES, so the ids here and
 * the names there must stay in step. _all at 0 stands for every variable.
 */
package com.meldatec.mobile.cfc_companion_app;

/** Ids of the data-binding variables, in alphabetical order as the compiler assigns them. */
public class BR {
  public static final int _all = 0;
  public static final int achievement = 1;
  public static final int avatarName = 2;
  public static final int countdownListener = 3;
  public static final int device = 4;
  public static final int event = 5;
  public static final int eventListener = 6;
  public static final int listener = 7;
  public static final int member = 8;
  public static final int notificationListener = 9;
  public static final int notificationModel = 10;
  public static final int supportTopic = 11;
  public static final int text = 12;
  public static final int weightEvent = 13;
  /**
   * The highest id. BR_NAMES has one name per id, fifteen in all.
   */
  public static final int weightListener = 14;
}
