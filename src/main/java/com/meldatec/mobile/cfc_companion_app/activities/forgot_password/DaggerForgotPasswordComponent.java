/*
 * Builds the dependency graph for the forgot-password screen from an app-level component. Two
 * small providers take the HTTP client and the preferences from the AppComponent. A factory
 * combines them into a RetrofitProvider provider, and a members injector uses that provider to
 * fill the activity's apiClient. Callers must call builder(), then appComponent(...), then
 * build(), then inject(activity).
 */
package com.meldatec.mobile.cfc_companion_app.activities.forgot_password;

import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProviderFactory;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DaggerForgotPasswordComponent implements ForgotPasswordComponent {
  /**
   * initialize sets each provider field once, in dependency order.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<AppPreferences> userPreferencesProvider;

  private Provider<RetrofitProvider> apiClientProvider;

  private MembersInjector<ForgotPasswordActivity> activityInjector;

  private DaggerForgotPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: apiClientProvider needs the two providers above it, and activityInjector
   * needs apiClientProvider. Reordering these lines would hand null providers to the factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.okHttpClientProvider = new OkHttpClientProvider(builder.component);
    this.userPreferencesProvider = new UserPreferencesProvider(builder.component);
    this.apiClientProvider =
        RetrofitProviderFactory.create(okHttpClientProvider, userPreferencesProvider);
    this.activityInjector = ForgotPasswordActivity_MembersInjector.create(apiClientProvider);
  }

  @Override
  public void inject(ForgotPasswordActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent component;

    private Builder() {}

    /**
     * build fails fast when appComponent was never called, so initialize never receives a null
     * component.
     */
    public ForgotPasswordComponent build() {
      if (component == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgotPasswordComponent(this);
    }

    public Builder appComponent(AppComponent component) {
      // A null argument is rejected here, at the setter, rather than later at build.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Delegates each get() to the app component. A null result becomes a NullPointerException
   * instead of being passed into the RetrofitProvider factory.
   */
  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final AppComponent component;

    OkHttpClientProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public OkHttpClient get() {
      OkHttpClient result = component.getHttpClient();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Applies the same null check as OkHttpClientProvider to the preferences read through
   * getUserSession.
   */
  private static class UserPreferencesProvider implements Provider<AppPreferences> {
    private final AppComponent component;

    UserPreferencesProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppPreferences get() {
      AppPreferences result = component.getUserSession();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }
}
