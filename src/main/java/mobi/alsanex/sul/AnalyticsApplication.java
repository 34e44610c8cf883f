package mobi.alsanex.sul;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;

import java.util.concurrent.TimeUnit;

import io.branch.referral.Branch;
import mobi.alsanex.sul.session.PreferenceHelper;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.ApiService;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application: holds the preference helper and the Retrofit ApiService client (base
 * Url.BASE_URL, the root of the same api/ paths the Volley calls use), and starts the SDKs the
 * screens rely on: Firebase (FirebaseMessaging in MainActivity), Facebook
 * (FacebookSdk.getApplicationContext() in the CV screens), Branch (referral links) and RxPaparazzo
 * (file pickers).
 */
public class AnalyticsApplication extends Application {

    private static AnalyticsApplication instance;

    private PreferenceHelper preferenceHelper;
    private ApiService apiService;

    public static synchronized AnalyticsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferenceHelper = new PreferenceHelper(this);

        FirebaseApp.initializeApp(this);
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        Branch.getAutoInstance(this);
        RxPaparazzo.register(this);
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    /**
     * Built on first use and shared afterwards.
     */
    public synchronized ApiService getClient() {
        if (apiService == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(Url.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    // Callbacks on the main thread, as Retrofit's Android default; set here because
                    // Retrofit recognises Android only by a Dalvik VM (not so under Robolectric).
                    .callbackExecutor(ContextCompat.getMainExecutor(this))
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
