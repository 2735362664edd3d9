/*
 * Builds the object graph that fills a WebViewActivity's injected fields from a parent
 * AppComponent. A Builder takes the AppComponent, and the private constructor runs initialize once
 * to wire the providers. inject then hands the activity to the members injector. Four small
 * adapter providers each call one AppComponent getter on every get and reject null, and two
 * factory providers are chained on top of them. Values are fetched only when injection runs, not
 * when the component is built.
 */
package com.meldatec.mobile.cfc_companion_app.activities.webview;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepositoryFactory;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProviderFactory;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public final class DaggerWebViewComponent implements WebViewComponent {
    private DaggerWebViewComponent(Builder builder) {
        // initialize must run here because every provider field stays null until it does, and
        // inject relies on the injector it creates.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private Provider<AppPreferences> repositoryProvider;

    private Provider<OkHttpClient> apiClientProvider;

    private Provider<RetrofitProvider> sessionManagerProvider;

    private Provider<LoginRepository> interceptorProvider;

    private Provider<OkHttpClient> clientProvider;

    private Provider<Retrofit> serviceProvider;

    private MembersInjector<WebViewActivity> injector;

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Order matters: each provider must be assigned before a later line passes it in.
        // sessionManagerProvider needs apiClientProvider and repositoryProvider, and
        // interceptorProvider needs sessionManagerProvider, so moving a factory call above its
        // inputs would hand it null.
        this.repositoryProvider = new RepositoryProvider(builder.appComponent);
        this.apiClientProvider = new ApiClientProvider(builder.appComponent);
        this.sessionManagerProvider = RetrofitProviderFactory.create(apiClientProvider, repositoryProvider);
        this.interceptorProvider = LoginRepositoryFactory.create(sessionManagerProvider, repositoryProvider);
        this.clientProvider = new ClientProvider(builder.appComponent);
        this.serviceProvider = new ServiceProvider(builder.appComponent);
        // The injector receives the providers in the order its create method names them:
        // preferences, login repository, authorized client, Retrofit.
        this.injector = WebViewActivityMembersInjector.create(repositoryProvider, interceptorProvider, clientProvider, serviceProvider);
    }

    @Override
    public void inject(WebViewActivity activity) {
        // Each call invokes get on all four providers at this moment, so the AppComponent getters
        // run per injection rather than at build time.
        injector.injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Passing null throws NullPointerException at once, so the error in build is reached only
         * when this setter was never called.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public WebViewComponent build() {
            // Stops a component from being built with no parent; the message names the
            // AppComponent class.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWebViewComponent(this);
        }
    }

    /**
     * Supplies the plain client from getHttpClient. Unlike ClientProvider, which uses
     * getAuthorizedClient, it feeds only the factory chain and not the activity directly.
     */
    private static class ApiClientProvider implements Provider<OkHttpClient> {
        private final AppComponent appComponent;

        ApiClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OkHttpClient get() {
            OkHttpClient instance = appComponent.getHttpClient();
            // A null from the AppComponent getter becomes a NullPointerException with this
            // message; the other three adapters apply the same check.
            return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ClientProvider implements Provider<OkHttpClient> {
        private final AppComponent appComponent;

        ClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OkHttpClient get() {
            OkHttpClient instance = appComponent.getAuthorizedClient();
            return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs repositoryProvider, which is shared by the activity injection and by both factories.
     */
    private static class RepositoryProvider implements Provider<AppPreferences> {
        private final AppComponent appComponent;

        RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppPreferences get() {
            AppPreferences instance = appComponent.getUserSession();
            return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies Retrofit from getRetrofit straight to the activity; no factory uses it.
     */
    private static class ServiceProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            Retrofit instance = appComponent.getRetrofit();
            return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
        }
    }
}
