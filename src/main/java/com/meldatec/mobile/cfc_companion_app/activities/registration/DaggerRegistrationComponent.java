/*
 * Builds the providers and members injectors for the registration activity and its five form pages
 * from one AppComponent. builder().appComponent(...).build() runs initialize once, which creates
 * every provider and injector; after that, each inject method only hands its target to the
 * matching injector. The AppComponent is reached through three nested providers for preferences,
 * the HTTP client and the converter factory. The same apiClientProvider and sessionManagerProvider
 * instances are shared by the repository and by every page that needs them.
 */
package com.meldatec.mobile.cfc_companion_app.activities.registration;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepositoryFactory;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProviderFactory;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationAgreementsBirthyearFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationAgreementsBirthyearFragmentInjector;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationClientNameAndRegionFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationClientNameAndRegionFragmentInjector;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationCodeFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationCodeFragmentInjector;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailPasswordFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailPasswordFragmentInjector;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationWhoYouKnowFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationWhoYouKnowFragmentInjector;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

/**
 * Same session, client and repository chain as the login component, plus a Retrofit built by
 * RetrofitModule. Nothing is cached, so each injection fetches fresh values.
 */
public final class DaggerRegistrationComponent implements RegistrationComponent {
  /**
   * One injector per page type, all created in initialize and only read by the inject methods.
   */
  private MembersInjector<RegistrationCodeFragment>
      registrationCodeFragmentMembersInjector;

  private MembersInjector<RegistrationClientNameAndRegionFragment>
      registrationClientNameAndRegionFragmentMembersInjector;

  private MembersInjector<RegistrationWhoYouKnowFragment>
      registrationWhoYouKnowFragmentMembersInjector;

  private MembersInjector<RegistrationEmailPasswordFragment>
      registrationEmailPasswordFragmentMembersInjector;

  private MembersInjector<RegistrationAgreementsBirthyearFragment>
      registrationAgreementsBirthyearFragmentMembersInjector;

  private Provider<AppPreferences> sessionManagerProvider;

  private Provider<LoginRepository> repositoryProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Converter.Factory> callFactoryBuilderProvider;

  private Provider<RetrofitProvider> apiClientProvider;

  private MembersInjector<RegistrationActivity> registrationActivityMembersInjector;

  private Provider<Retrofit> retrofitProvider;

  private DaggerRegistrationComponent(RegistrationComponentBuilder builder) {

    initialize(builder);
  }

  public static RegistrationComponentBuilder builder() {
    return new RegistrationComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegistrationComponentBuilder builder) {

    this.sessionManagerProvider = new SessionManagerProvider(builder.appComponent);
    this.okHttpClientProvider = new OkHttpClientProvider(builder.appComponent);
    this.apiClientProvider =
        RetrofitProviderFactory.create(okHttpClientProvider, sessionManagerProvider);
    this.repositoryProvider = LoginRepositoryFactory.create(apiClientProvider, sessionManagerProvider);

    // The converter factory comes from appComponent.getRetrofitBuilder(), and retrofitProvider
    // pairs it with the same okHttpClientProvider that the API client uses.
    this.callFactoryBuilderProvider = new CallFactoryBuilderProvider(builder.appComponent);
    // builder.retrofitModule is non-null here because build() creates a RetrofitModule when none
    // is set.
    this.retrofitProvider =
        RetrofitModule_ProvideRetrofitFactory.create(
            builder.retrofitModule, okHttpClientProvider, callFactoryBuilderProvider);
    // The activity receives the repository and a Retrofit. The fragments below each take only the subset
    // their factory asks for.
    this.registrationActivityMembersInjector =
        RegistrationActivity_MembersInjector.create(
            repositoryProvider, retrofitProvider);
    // Pages get different subsets: the code and who-you-know pages get only the API client, the
    // name-and-region and email-password pages get the API client and preferences, and the
    // agreements page gets only preferences. Argument order follows each injector's create
    // signature, which is why the two two-argument calls differ.
    this.registrationCodeFragmentMembersInjector =
        RegistrationCodeFragmentInjector.create(apiClientProvider);
    this.registrationClientNameAndRegionFragmentMembersInjector =
        RegistrationClientNameAndRegionFragmentInjector.create(
            apiClientProvider, sessionManagerProvider);
    this.registrationWhoYouKnowFragmentMembersInjector =
        RegistrationWhoYouKnowFragmentInjector.create(apiClientProvider);
    this.registrationEmailPasswordFragmentMembersInjector =
        RegistrationEmailPasswordFragmentInjector.create(
            sessionManagerProvider, apiClientProvider);
    this.registrationAgreementsBirthyearFragmentMembersInjector =
        RegistrationAgreementsBirthyearFragmentInjector.create(sessionManagerProvider);
  }

  @Override
  public void injectWhoYouKnowFragment(RegistrationWhoYouKnowFragment fragment) {
    registrationWhoYouKnowFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectClientNameFragment(RegistrationClientNameAndRegionFragment fragment) {
    registrationClientNameAndRegionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectCodeFragment(RegistrationCodeFragment fragment) {
    registrationCodeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectEmailPasswordFragment(RegistrationEmailPasswordFragment fragment) {
    registrationEmailPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectAgreementsFragment(RegistrationAgreementsBirthyearFragment fragment) {
    registrationAgreementsBirthyearFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectActivity(RegistrationActivity activity) {
    registrationActivityMembersInjector.injectMembers(activity);
  }

  /**
   * This builder has no setter for retrofitModule, so build() always supplies a new
   * RetrofitModule.
   */
  public static final class RegistrationComponentBuilder {
    private RetrofitModule retrofitModule;

    private AppComponent appComponent;

    private RegistrationComponentBuilder() {}

    public RegistrationComponentBuilder appComponent(AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public RegistrationComponent build() {
      // Defaults are filled in before the required-dependency check; a missing appComponent throws
      // IllegalStateException naming AppComponent.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegistrationComponent(this);
    }
  }

  /**
   * Supplies the Converter.Factory that RetrofitModule adds to each Retrofit. It reads
   * appComponent.getRetrofitBuilder() on every get() and turns a null result into an NPE.
   */
  private static class CallFactoryBuilderProvider implements Provider<Converter.Factory> {
    private final AppComponent appComponent;

    CallFactoryBuilderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter.Factory get() {
      Converter.Factory factory = appComponent.getRetrofitBuilder();
      Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
      return factory;
    }
  }

  /**
   * Same lookup as the client provider in DaggerLoginComponent: every get() calls the AppComponent
   * again and rejects null.
   */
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

  /**
   * Every get() returns appComponent.getUserSession(); a null value fails with an NPE before any
   * page or the repository receives it.
   */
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
