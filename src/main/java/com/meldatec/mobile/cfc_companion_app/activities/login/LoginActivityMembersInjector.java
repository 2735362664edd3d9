/*
 * Fills a LoginActivity's two injectable fields. The constructor, or create, stores two providers,
 * and each injectMembers call pulls one value from each of them.
 */
package com.meldatec.mobile.cfc_companion_app.activities.login;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AppPreferences> sessionManagerProvider;

  private final Provider<LoginRepository> repositoryProvider;

  public LoginActivityMembersInjector(
      Provider<AppPreferences> sessionManagerProvider,
      Provider<LoginRepository> repositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AppPreferences> sessionManagerProvider,
      Provider<LoginRepository> repositoryProvider) {
    return new LoginActivityMembersInjector(sessionManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity fails before either provider is asked. Each call fetches new values through
    // get(), so injecting the same activity twice reassigns both fields.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.userPreferences = sessionManagerProvider.get();
    instance.authApi = repositoryProvider.get();
  }
}
