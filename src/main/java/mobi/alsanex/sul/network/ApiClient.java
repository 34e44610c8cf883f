package mobi.alsanex.sul.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    // Kept apart from retrofit so the job CMS client never reuses the main API base URL
    private static Retrofit cmsJobRetrofit = null;


    /**
     * Builds a new Retrofit on every call and overwrites the static field. Connect, read and write
     * timeouts are all 180 seconds.
     */
    public static Retrofit getClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS).writeTimeout(180, TimeUnit.SECONDS);
        String BASE_URL="https://www.backend.example/MainApi/";
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                // Callbacks on the main thread, as Retrofit's Android default; set here because
                // Retrofit recognises Android only by a Dalvik VM (not so under Robolectric).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit;
    }


    /**
     * Built only on the first call and then reused, so the logging and timeout set here apply only
     * when it is created. Only the connect timeout is raised; read and write keep OkHttp's
     * defaults.
     */
    public static Retrofit getClientCMSJob() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // requests and responses are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS);
        httpClient.addInterceptor(logging);
        String BASE_URL = "https://www.backend.example/JobCmsApi/";
        if (cmsJobRetrofit == null) {
            cmsJobRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return cmsJobRetrofit;
    }


}
