/*
 * Wires the login screen's dependencies by hand in Dagger's generated style. Two nested providers
 * read the preferences and the HTTP client from a parent AppComponent. RetrofitProviderFactory
 * combines them into an API client provider, and LoginRepositoryFactory builds a repository
 * provider from that client and the preferences. Both the preferences and the repository then go
 * to LoginActivityMembersInjector. Callers go through builder(), appComponent(...) and build(),
 * then call inject to fill a LoginActivity.
 */
package com.meldatec.mobile.cfc_companion_app.activities.login;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepositoryFactory;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProviderFactory;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<AppPreferences> sessionManagerProvider;

  private Provider<LoginRepository> repositoryProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<RetrofitProvider> apiClientProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Private, so instances only come from LoginComponentBuilder.build(), which has already checked
   * that appComponent is set.
   */
  private DaggerLoginComponent(LoginComponentBuilder builder) {

    initialize(builder);
  }

  public static LoginComponentBuilder builder() {
    return new LoginComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LoginComponentBuilder builder) {

    // One SessionManagerProvider instance is shared by the API client, the repository and the
    // activity injector, and each get() asks the AppComponent again.
    this.sessionManagerProvider = new SessionManagerProvider(builder.appComponent);
    this.okHttpClientProvider = new OkHttpClientProvider(builder.appComponent);
    this.apiClientProvider =
        RetrofitProviderFactory.create(okHttpClientProvider, sessionManagerProvider);
    this.repositoryProvider = LoginRepositoryFactory.create(apiClientProvider, sessionManagerProvider);
    this.loginActivityMembersInjector =
        LoginActivityMembersInjector.create(sessionManagerProvider, repositoryProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class LoginComponentBuilder {
    private AppComponent appComponent;

    private LoginComponentBuilder() {}

    public LoginComponentBuilder appComponent(AppComponent appComponent) {
      // A null argument fails here at once, so build()'s check only catches a builder on which
      // appComponent(...) was never called.
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public LoginComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
  }

  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final AppComponent appComponent;

    OkHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      OkHttpClient client = appComponent.getHttpClient();
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }
  }

  private static class SessionManagerProvider implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    SessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      AppPreferences preferences = appComponent.getUserSession();
      Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable component method");
      return preferences;
    }
  }
}
