package com.meldatec.mobile.cfc_companion_app.activities.registration;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepositoryFactory;
import com.meldatec.mobile.cfc_companion_app.data.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProviderFactory;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationAgreementsBirthyearFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationAgreementsBirthyearFragmentInjector_Factory;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationClientNameAndRegionFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationClientNameAndRegionFragmentInjector_Factory;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationCodeFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationCodeFragmentInjector_Factory;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailPasswordFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailPasswordFragmentInjector_Factory;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationWhoYouKnowFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationWhoYouKnowFragmentInjector_Factory;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import h.h_2;
import h.u;

import okhttp3.OkHttpClient;

/**
 * Same session, client and repository chain as the login component, plus a u built by
 * RetrofitModule. Nothing is cached, so each injection fetches fresh values.
 */
public final class DaggerRegistrationComponent implements RegistrationComponent {
  private e.a<RegistrationCodeFragment>
      registrationCodeFragmentMembersInjector;

  private e.a<RegistrationClientNameAndRegionFragment>
      registrationClientNameAndRegionFragmentMembersInjector;

  private e.a<RegistrationWhoYouKnowFragment>
      registrationWhoYouKnowFragmentMembersInjector;

  private e.a<RegistrationEmailPasswordFragment>
      registrationEmailPasswordFragmentMembersInjector;

  private e.a<RegistrationAgreementsBirthyearFragment>
      registrationAgreementsBirthyearFragmentMembersInjector;

  private f.a.a<AppPreferences> sessionManagerProvider;

  private f.a.a<LoginRepository> repositoryProvider;

  private f.a.a<OkHttpClient> okHttpClientProvider;

  private f.a.a<h_2.a> callFactoryBuilderProvider;

  private f.a.a<RetrofitProvider> apiClientProvider;

  private e.a<RegistrationActivity> registrationActivityMembersInjector;

  private f.a.a<u> retrofitProvider;

  private DaggerRegistrationComponent(RegistrationComponentBuilder builder) {

    initialize(builder);
  }

  public static RegistrationComponentBuilder builder() {
    return new RegistrationComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegistrationComponentBuilder builder) {

    // Order matters: apiClientProvider needs the client and session sources, and
    // repositoryProvider needs apiClientProvider.
    this.sessionManagerProvider = new SessionManagerProvider(builder.appComponent);
    this.okHttpClientProvider = new OkHttpClientProvider(builder.appComponent);
    this.apiClientProvider =
        RetrofitProviderFactory.create(okHttpClientProvider, sessionManagerProvider);
    this.repositoryProvider = LoginRepositoryFactory.create(apiClientProvider, sessionManagerProvider);

    // getRetrofitBuilder() from AppComponent supplies the second argument to provideRetrofit.
    this.callFactoryBuilderProvider = new CallFactoryBuilderProvider(builder.appComponent);
    this.retrofitProvider =
        RetrofitModule_ProvideRetrofitFactory.create(
            builder.retrofitModule, okHttpClientProvider, callFactoryBuilderProvider);
    // The activity receives the repository and a u. The fragments below each take only the subset
    // their factory asks for.
    this.registrationActivityMembersInjector =
        RegistrationActivity_MembersInjector.create(
            repositoryProvider, retrofitProvider);
    this.registrationCodeFragmentMembersInjector =
        RegistrationCodeFragmentInjector_Factory.create(apiClientProvider);
    this.registrationClientNameAndRegionFragmentMembersInjector =
        RegistrationClientNameAndRegionFragmentInjector_Factory.create(
            apiClientProvider, sessionManagerProvider);
    this.registrationWhoYouKnowFragmentMembersInjector =
        RegistrationWhoYouKnowFragmentInjector_Factory.create(apiClientProvider);
    this.registrationEmailPasswordFragmentMembersInjector =
        RegistrationEmailPasswordFragmentInjector_Factory.create(
            sessionManagerProvider, apiClientProvider);
    // This page needs only the session source.
    this.registrationAgreementsBirthyearFragmentMembersInjector =
        RegistrationAgreementsBirthyearFragmentInjector_Factory.create(sessionManagerProvider);
  }

  @Override
  public void injectWhoYouKnowFragment(RegistrationWhoYouKnowFragment fragment) {
    registrationWhoYouKnowFragmentMembersInjector.a(fragment);
  }

  @Override
  public void injectClientNameFragment(RegistrationClientNameAndRegionFragment fragment) {
    registrationClientNameAndRegionFragmentMembersInjector.a(fragment);
  }

  @Override
  public void injectCodeFragment(RegistrationCodeFragment fragment) {
    registrationCodeFragmentMembersInjector.a(fragment);
  }

  @Override
  public void injectEmailPasswordFragment(RegistrationEmailPasswordFragment fragment) {
    registrationEmailPasswordFragmentMembersInjector.a(fragment);
  }

  @Override
  public void injectAgreementsFragment(RegistrationAgreementsBirthyearFragment fragment) {
    registrationAgreementsBirthyearFragmentMembersInjector.a(fragment);
  }

  @Override
  public void injectActivity(RegistrationActivity activity) {
    registrationActivityMembersInjector.a(activity);
  }

  public static final class RegistrationComponentBuilder {
    private RetrofitModule retrofitModule;

    private AppComponent appComponent;

    private RegistrationComponentBuilder() {}

    public RegistrationComponentBuilder appComponent(AppComponent appComponent) {
      e.b.c_2.a(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * The builder has no setter for retrofitModule, so it is always a new default instance.
     * appComponent has no default and must be set.
     */
    public RegistrationComponent build() {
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
   * Each get() calls getRetrofitBuilder() again and rejects a null result.
   */
  private static class CallFactoryBuilderProvider implements f.a.a<h_2.a> {
    private final AppComponent appComponent;

    CallFactoryBuilderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public h_2.a get() {
      h_2.a factory = appComponent.getRetrofitBuilder();
      e.b.c_2.b(factory, "Cannot return null from a non-@Nullable component method");
      return factory;
    }
  }

  private static class OkHttpClientProvider implements f.a.a<OkHttpClient> {
    private final AppComponent appComponent;

    OkHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      OkHttpClient client = appComponent.getHttpClient();
      e.b.c_2.b(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }
  }

  private static class SessionManagerProvider implements f.a.a<AppPreferences> {
    private final AppComponent appComponent;

    SessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      AppPreferences preferences = appComponent.getUserSession();
      e.b.c_2.b(preferences, "Cannot return null from a non-@Nullable component method");
      return preferences;
    }
  }
}
