package com.albetro.albetro_merchant.REST;

import android.os.Build;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Retrofit requires the base URL to end with "/". Every relative path in ApiInterface resolves
     * under it.
     */
    public static final String BASE_URL ="https://merchant-backend.example/";
    private static Retrofit retrofit = null;
    private static final String username = "<BASIC_AUTH_USERNAME>";
    private static final String pass = "<BASIC_AUTH_PASSWORD>";
    public static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines with status and timing. It does not log
        // headers or bodies, so the Authorization value stays out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Limits connections to TLS 1.2 and three AES-128-GCM suites. A server that offers none of
        // them fails the handshake.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build();

        OkHttpClient client = null;
        // Android 7.0/7.1 get an explicit TLS 1.2 connection spec and no basic-auth authenticator
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N || Build.VERSION.SDK_INT==Build.VERSION_CODES.N_MR1){
             client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                     .connectionSpecs(Collections.singletonList(spec))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .authenticator(new Authenticator() {
                        @Override
                        public Request authenticate(Route route, Response response) throws IOException {
                            // OkHttp calls this only after a 401 response. A request that already
                            // carries an Authorization header (a token, or these credentials on a
                            // replay) gets the 401 as it is; any other is replayed once with a
                            // Basic Authorization header.
                            if (response.request().header("Authorization") != null) {
                                return null;
                            }
                            String credential = Credentials.basic(username, pass);
                            return response.request().newBuilder().header("Authorization", credential).build();
                        }
                    })
                    .build();
        }

        // The Retrofit instance is built on the first call, with that call's client, and every
        // later call returns that same instance. The system property merchant.baseUrl, when set,
        // replaces BASE_URL (the start and the tests point it at the backend on this machine).
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("merchant.baseUrl", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
