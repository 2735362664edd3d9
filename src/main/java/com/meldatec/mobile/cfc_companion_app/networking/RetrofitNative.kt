/*
 * Builds Retrofit instances on top of one shared OkHttpClient. createAuthenticatedRequest targets
 * PROD_URL, adds session headers read from the shared preferences to each request, logs headers
 * with the secret ones redacted, and delivers callbacks on the main looper.
 * createAuthentionRequest targets MiscellaneousURLs.authURL() and adds no headers or logging. Each
 * call builds a new Retrofit, while newBuilder keeps the base client's connection pool and
 * dispatcher.
 */
package com.meldatec.mobile.cfc_companion_app.networking

import android.os.Handler
import android.os.Looper
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.MiscellaneousURLs
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitNative {

    private val client = OkHttpClient()
    /**
     * Shared across calls; createAuthenticatedRequest sets its level and redactions each time it
     * runs.
     */
    var logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val moshi: Moshi =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun createAuthenticatedRequest(): Retrofit {

        // HEADERS level logs request and response headers without bodies; the four redacted names
        // carry session tokens and cookies, so their values are hidden in the log.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.redactHeader("Authorization")
        logging.redactHeader("X-XSRF-TOKEN")
        logging.redactHeader("Cookie")
        logging.redactHeader("Set-Cookie")

        Timber.d("the thing is $moshi")

        Timber.d("we are calling the create Authenticated Request")

        // Token values are read from the preferences inside the interceptor, so each request uses
        // the values stored when it is sent, not when this Retrofit was built. This interceptor is
        // added before the logging one, so the logged headers include the added ones.
        val httpClient = client.newBuilder()
            .addInterceptor { chain: Interceptor.Chain ->
                val original: Request = chain.request()

                // Request customization: add request headers
                val requestBuilder: okhttp3.Request.Builder =
                    original.newBuilder()
                        .addHeader("Authorization", CfcAppBase.getSharedPrefsInstance().sessionToken)
                        .addHeader("X-XSRF-TOKEN", CfcAppBase.getSharedPrefsInstance().xsrfToken)
                        .addHeader("User-Agent", "native-android-app")
                val request = requestBuilder.build()
                Timber.d("THE HEADERS AREEEE ${request.headers.names()}")
                chain.proceed(request)
            }


            .addInterceptor(logging).build()

        Timber.d("the endpoint is ${Networking.PROD_URL}")
        Timber.d("the endpoint is client $httpClient")

        // Callbacks run on the main thread, as Retrofit does on a device (its Android platform is
        // picked only on Dalvik), since they update LiveData.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(Networking.PROD_URL)
            .client(httpClient)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    fun createAuthentionRequest(): Retrofit {
        val httpClient = client.newBuilder()
            .addInterceptor { chain: Interceptor.Chain ->
                val original: Request = chain.request()

                val requestBuilder: okhttp3.Request.Builder =
                    original.newBuilder()
                val request = requestBuilder.build()

                chain.proceed(request)
            }.build()

        // No callback executor is set here, so Retrofit's platform default applies to this
        // instance.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(MiscellaneousURLs.authURL())
            .client(httpClient)
            .build()
    }
}
