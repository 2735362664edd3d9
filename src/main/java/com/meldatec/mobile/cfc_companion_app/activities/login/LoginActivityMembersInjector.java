package com.meldatec.mobile.cfc_companion_app.activities.login;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import java.util.Objects;

public final class LoginActivityMembersInjector implements e.a<LoginActivity> {
  private final f.a.a<AppPreferences> sessionManagerProvider;

  private final f.a.a<LoginRepository> repositoryProvider;

  public LoginActivityMembersInjector(
      f.a.a<AppPreferences> sessionManagerProvider,
      f.a.a<LoginRepository> repositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static e.a<LoginActivity> create(
      f.a.a<AppPreferences> sessionManagerProvider,
      f.a.a<LoginRepository> repositoryProvider) {
    return new LoginActivityMembersInjector(sessionManagerProvider, repositoryProvider);
  }

  /**
   * A null activity fails at once with the message below. Each call runs get() on both sources, so
   * values are fetched per injection.
   */
  @Override
  public void a(LoginActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.userPreferences = sessionManagerProvider.get();
    instance.authApi = repositoryProvider.get();
  }
}
