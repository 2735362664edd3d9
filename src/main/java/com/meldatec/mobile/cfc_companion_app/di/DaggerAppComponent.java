/*
 * Builds and holds the app's object graph. The builder collects the context module and creates
 * default network and cache modules, and initialize then wires providers so that each one depends
 * only on providers created before it. Most providers are wrapped in DoubleCheck, so the first get
 * creates the object and later calls return it. The RetrofitProvider binding is not wrapped, so
 * each injection gets a new one. The interface getters and inject methods only read fields that
 * are set once in the constructor.
 */
package com.meldatec.mobile.cfc_companion_app.di;

import android.content.Context;

import com.meldatec.mobile.cfc_companion_app.cache.CacheModule;
import com.meldatec.mobile.cfc_companion_app.cache.CacheModule_ProvideCacheStoreFactory;
import com.meldatec.mobile.cfc_companion_app.di.module.AuthClientFactory;
import com.meldatec.mobile.cfc_companion_app.di.module.AuthRetrofitFactory;
import com.meldatec.mobile.cfc_companion_app.di.module.BaseClientFactory;
import com.meldatec.mobile.cfc_companion_app.di.module.LoggingInterceptorFactory;
import com.meldatec.mobile.cfc_companion_app.di.module.NetworkModule;
import com.meldatec.mobile.cfc_companion_app.di.module.RetrofitBuilderFactory;
import com.meldatec.mobile.cfc_companion_app.di.module.RetrofitFactory;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectDialogMembersInjector;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ContactUsDialogFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ContactUsDialogFragment_MembersInjector;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProviderFactory;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import retrofit2.Converter;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  private Provider<HttpLoggingInterceptor> getHttpLoggingInterceptorProvider;

  private Provider<OkHttpClient> baseClientProvider;

  private Provider<Context> getContextProvider;

  private Provider<AppPreferences> sessionProvider;

  private MembersInjector<ContactUsDialogFragment> contactUsDialogFragmentMembersInjector;

  private MembersInjector<ConnectSamsungHealthDialog> injectApiDialogInjector;

  // Unscoped: each get builds a new RetrofitProvider from the shared base client and session.
  private Provider<RetrofitProvider> contactUsRepositoryProvider;

  private Provider<Converter.Factory> retrofitBuilderProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OkHttpClient> authClientProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters here: each provider is given fields assigned above it, so moving a line below
    // one of its users would hand that user a null provider.
    this.getHttpLoggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(builder.networkModule));
    this.baseClientProvider = DoubleCheck.provider(BaseClientFactory.create(builder.networkModule, getHttpLoggingInterceptorProvider));
    this.getContextProvider = DoubleCheck.provider(AppContextProvider.create(builder.appContextModule));
    // The session store needs the application context, so its provider is created after the
    // context provider.
    this.sessionProvider = DoubleCheck.provider(CacheModule_ProvideCacheStoreFactory.create(builder.sessionModule, getContextProvider));
    this.contactUsRepositoryProvider = RetrofitProviderFactory.create(baseClientProvider, sessionProvider);
    // Both dialog injectors use the same unscoped provider, so each injected dialog gets its own
    // RetrofitProvider.
    this.contactUsDialogFragmentMembersInjector = ContactUsDialogFragment_MembersInjector.create(contactUsRepositoryProvider);
    this.injectApiDialogInjector = ConnectDialogMembersInjector.create(contactUsRepositoryProvider);
    this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitBuilderFactory.create(builder.networkModule));
    // Plain Retrofit uses the base client, not the authorized one, and reads its base URL from the
    // session on first request; because the result is cached, a URL changed later in the session
    // does not reach this instance.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, baseClientProvider, retrofitBuilderProvider, sessionProvider));
    // The authorized client is derived from the base client and adds the auth interceptor on top
    // of its platform header interceptor.
    this.authClientProvider = DoubleCheck.provider(AuthClientFactory.create(builder.networkModule, baseClientProvider, sessionProvider));
    DoubleCheck.provider(AuthRetrofitFactory.create(builder.networkModule, authClientProvider, retrofitBuilderProvider, sessionProvider));
  }

  @Override
  public OkHttpClient getAuthorizedClient() {
    // The first call builds the authorized client; later calls return the same one.
    return authClientProvider.get();
  }

  @Override
  public void injectContactUsDialog(ContactUsDialogFragment contactUsDialogFragment) {
    contactUsDialogFragmentMembersInjector.injectMembers(contactUsDialogFragment);
  }

  @Override
  public Converter.Factory getRetrofitBuilder() {
    return retrofitBuilderProvider.get();
  }

  @Override
  public AppPreferences getUserSession() {
    return sessionProvider.get();
  }

  @Override
  public OkHttpClient getHttpClient() {
    return baseClientProvider.get();
  }

  @Override
  public void injectApiDialog(ConnectSamsungHealthDialog contactUsDialogFragment) {
    injectApiDialogInjector.injectMembers(contactUsDialogFragment);
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  public static final class Builder {
    private AppContextModule appContextModule;

    private NetworkModule networkModule;

    private CacheModule sessionModule;

    private Builder() {
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      // A null module fails here instead of at build time.
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }

    public AppComponent build() {
      // Only the context module is required. The builder has no setters for the network and cache
      // modules, so these are always created with their no-argument constructors.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appContextModule == null) {
        throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
      }
      if (sessionModule == null) {
        this.sessionModule = new CacheModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}
