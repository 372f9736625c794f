/*
 * Lazily builds one shared Retrofit instance over an OkHttp client that has five-minute connect
 * and read timeouts and a custom TLS socket factory. The builder and the Retrofit object are each
 * created once and then reused on every later call.
 */
package util;

import customclass.CustomTLSSocketFactoryFlyStatus;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIclientData {

    private static OkHttpClient.Builder clientBuilder;
    private static Retrofit retrofit = null;
    static {
        // If this native library fails to load, class initialization fails and getClient can't
        // run.
        System.loadLibrary("x_y_z");
    }

    public static Retrofit getClient() {
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(5, TimeUnit.MINUTES);
            clientBuilder.readTimeout(5, TimeUnit.MINUTES);
            try {
                CustomTLSSocketFactoryFlyStatus socketFactory = new CustomTLSSocketFactoryFlyStatus();
                clientBuilder.sslSocketFactory(socketFactory, socketFactory.systemDefaultTrustManager());
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                // The client is still built, but it keeps OkHttp's default TLS setup.
                e.printStackTrace();
            }
        }
        if (retrofit == null) {
            // The kannad.api.base system property overrides the base URL, which must end in '/' so
            // that relative endpoint paths append to it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("kannad.api.base", "https://api-host.example/videotiktak/fly/"))
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
