/*
 * Writes four dependencies into a WebViewActivity's fields, each taken from its provider at
 * injection time. DaggerWebViewComponent builds this through create and delegates inject to
 * injectMembers.
 */
package com.meldatec.mobile.cfc_companion_app.activities.webview;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;
import retrofit2.Retrofit;

import java.util.Objects;

import okhttp3.OkHttpClient;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<AppPreferences> repositoryProvider;

  private final Provider<LoginRepository> interceptorProvider;

  private final Provider<OkHttpClient> clientProvider;

private final Provider<Retrofit> serviceProvider;

  public WebViewActivityMembersInjector(
      Provider<AppPreferences> repositoryProvider,
      Provider<LoginRepository> interceptorProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interceptorProvider = interceptorProvider;
    this.clientProvider = clientProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Only wraps the constructor; the providers are stored as given, with no null check.
   */
  public static MembersInjector<WebViewActivity> create(
      Provider<AppPreferences> repositoryProvider,
      Provider<LoginRepository> interceptorProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> serviceProvider) {
    return new WebViewActivityMembersInjector(
        repositoryProvider, interceptorProvider, clientProvider, serviceProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Rejects a null activity before any provider is touched, so no get call is made for a missing
    // target.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // These direct writes need the activity fields to be visible from this package. If a later
    // provider throws, the fields written before it stay set.
    instance.sessionManager = repositoryProvider.get();
    instance.userRepository = interceptorProvider.get();
    instance.httpClient = clientProvider.get();
    instance.retrofit = serviceProvider.get();
  }
}
