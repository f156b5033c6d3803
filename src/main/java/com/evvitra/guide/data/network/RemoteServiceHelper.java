/*
 * Builds the Retrofit objects that ApiService calls go through. A shared instance is created
 * lazily and reused until destroyInstance or clearRetrofitInstance drops it, while the baseUrl
 * overload builds a fresh one each call. Both use an OkHttp client with 30-second timeouts, a
 * header interceptor that reads the login token from Prefs on every request, and an authenticator
 * that clears user preferences on a 401. createService then turns a Retrofit into a service proxy.
 */
package com.evvitra.guide.data.network;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.text.TextUtils;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A class for creating network services
 */
public class RemoteServiceHelper {

    /**
     * The app's backend; every ApiService path is resolved against it. The setting
     * "guide.api.url" (a system property) points it at another server, such as the replacement
     * server on this machine.
     */
    public static final String BASE_URL = System.getProperty("guide.api.url", "https://api.tourapp.example/api/v6/");

    private static Retrofit instance;

    /**
     * The application context must be an App, or the cast throws ClassCastException. The header
     * interceptor is added before logging, so logging would see the final headers, though level
     * NONE logs nothing.
     */
    private static OkHttpClient.Builder getHttpClientBuilder(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.authenticator(new TokenAuthenticator((App) context.getApplicationContext(), Prefs.getPrefs()));
        builder.addInterceptor(new HeaderInterceptor(new BaseHeaders(Prefs.getPrefs())));
        builder.addInterceptor(logging);
        return builder;
    }

    /**
     * Being synchronized, concurrent first calls build only one instance. The context matters only
     * on that first build, and later calls reuse the client made then.
     */
    public static synchronized Retrofit getRetrofitInstance(Context context) {
        if (instance == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(BASE_URL);
            Gson gson = new Gson();
            //Add Gson
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.client(getHttpClientBuilder(context)
                    .build());
            instance = builder.build();
        }
        return instance;
    }

    public static synchronized Retrofit getRetrofitInstance(Context context, String baseUrl) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl + "/");
        Gson gson = new Gson();
        //Add Gson
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(getHttpClientBuilder(context)
                .build());
        return builder.build();
    }

    public static class TokenAuthenticator implements Authenticator {

        private App applicationContext;
        private Prefs preferenceDataHelper;

        public TokenAuthenticator(App app, Prefs preferenceDataHelper) {
            this.applicationContext = app;
            this.preferenceDataHelper = preferenceDataHelper;
        }

        @Override
        public Request authenticate(Route route, Response response) {
            preferenceDataHelper.clearUserSpecificPreferences();
            return null;
        }
    }

    /**
     * Interceptor for adding default headers in api call
     */
    public static class HeaderInterceptor implements Interceptor {

        public BaseHeaders baseHeaders;
        private final String AUTHORIZATION = "Authorization";
        private final String ACCESS_TOKEN_PREFIX = "";

        public HeaderInterceptor(BaseHeaders baseHeaders) {
            this.baseHeaders = baseHeaders;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = request.newBuilder();
            if (!TextUtils.isEmpty(baseHeaders.getAccessToken()) && TextUtils.isEmpty(request.header(AUTHORIZATION))) {
                requestBuilder.addHeader("Authorization", ACCESS_TOKEN_PREFIX + baseHeaders.getAccessToken());
            }
            requestBuilder.addHeader("Content-Type", "application/json");
            Response response = chain.proceed(requestBuilder.build());

            return response;
        }
    }

    /**
     * Fetches the token from Prefs each time it is asked and keeps no copy.
     */
    public static class BaseHeaders {
        private Prefs preferenceDataHelper;

        public BaseHeaders(Prefs preferenceDataHelper) {
            this.preferenceDataHelper = preferenceDataHelper;
        }

        public String getAccessToken() {
            return preferenceDataHelper.getLoginToken();
        }
    }

    private RemoteServiceHelper() {
    }

    /**
     * Both this and clearRetrofitInstance drop the shared instance, so the next
     * getRetrofitInstance builds a new one with the context then passed. Retrofit objects already
     * handed out keep working.
     */
    public static synchronized void destroyInstance() {
        instance = null;
    }

    public static synchronized void clearRetrofitInstance() {
        instance = null;
    }

    /**
     * Returns a proxy whose methods build Calls against this Retrofit's base URL, client and
     * converters.
     */
    public static <S> S createService(Class<S> serviceClass, Retrofit retrofit) {
        return retrofit.create(serviceClass);
    }
}
