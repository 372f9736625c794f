package example.smscollectionm.Kannad.allother;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.facebook.FacebookSdk;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import example.smscollectionm.Kannad.R;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import listener.AdCustomListenerData;

import util.AppconstantFtg;

/**
 * ZoneVidAppSecurityVivek class used to gloabal purpose like loading ads is reusable we can call
 * from anywhere to reuse ad code.
 */
public class ZoneVidAppSecurityVivek extends MultiDexApplication {
    // Declare Global variables
    public static int openActCount = 1;
    /**
     * Counts ads the user has closed in this process. isAdEnabled stops ads once it reaches
     * ad_limit_count, and it restarts at 0 with a new process.
     */
    public static int globalAdCount = 0;
    /**
     * Both instance and appInstance are set to this in onCreate. getInstance and getAppInstance
     * return the same object, and null before onCreate.
     */
    private static ZoneVidAppSecurityVivek instance;
    private static ZoneVidAppSecurityVivek appInstance;
    static InterstitialAd facebookInterstitial;    // Facebook ad
    /**
     * These flags are true when a new load may start. They are set false while a request is in
     * flight, so repeated calls do not issue overlapping loads, and the ad listeners set them
     * back.
     */
    boolean facebookAdReady = true;  // Facebook ad
    boolean adMobAdReady = true; // Admob ad
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private SharedPreferences preferences;


    /**
     * Application class lifecycle method to initialize ad and other library
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.fullyInitialize();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        instance = this;
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
        appInstance = this;

        // A process without resources is ended here, before any library below is set up.
        if (getResources() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Pump download library initilzation
        PRDownloader.initialize(this, PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build());

        // For custom tupefaces on the application
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Lato-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Instance method to return contextt
     * @return Instance context
     */
    public static ZoneVidAppSecurityVivek getInstance() {
        return instance;
    }


    /**
     * Method to initialize the interstitial ad and load on each activity if ad not loaded not loaded
     * yet or to refresh the ad
     * @param activity : Activity context to initialize the ad on screen
     */
    public void loadFullAd(final Activity activity) {
        if(!isAdEnabled()) {
            return;
        }

        // check activity on which initializing the ad
        if (activity == null || activity.isFinishing()) return;
        //In debug mode AdSettings.addTestDevice will display test Ads
        AdSettings.addTestDevice("eee958fc-3508-488d-b96e-2fadf11e9306");
        // Ad objects are created, loaded and given listeners on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created only once; later activities reuse the instance built with the first
                // activity passed in.
                if (adMobInterstitial == null) {
                    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                    adMobInterstitial.setAdUnitId(getString(R.string.adm_interstial_id));
                }
                if (!adMobInterstitial.isLoaded()) {
                    if (adMobAdReady) {
                        adMobAdReady = false;
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                }

                // Each call replaces the listener, including one set by showFullAd, so whichever
                // method ran last decides what the callbacks do.
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        adMobAdReady = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        adMobAdReady = true;
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        adMobAdReady = true;
                    }

                    @Override
                    public void onAdClicked() {
                        adMobAdReady = true;
                    }
                });

                if (facebookInterstitial == null) {
                    facebookInterstitial = new InterstitialAd(activity, getString(R.string.fan_interstial_id));
                }

                if (!facebookInterstitial.isAdLoaded()) {
                    if (facebookAdReady) {
                        facebookAdReady = false;
                        facebookInterstitial.loadAd();
                    }
                } else {
                    // A loaded but invalidated ad cannot be shown, so it is reloaded.
                    if (facebookInterstitial.isAdInvalidated()) {
                        if (facebookAdReady) {
                            facebookAdReady = false;
                            facebookInterstitial.loadAd(); // Old response needs to be thrown away
                        }
                    }
                }

                facebookInterstitial.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        // On error code 7004 the flag stays false, so no further Facebook load
                        // starts until another callback sets it back to true.
                        if (adError.getErrorCode() != 7004) {
                            facebookAdReady = true;
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        super.onInterstitialDisplayed(ad);
                        // Kept false while the ad is on screen so no reload replaces it; dismissal
                        // sets it back.
                        facebookAdReady = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        facebookAdReady = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        super.onAdClicked(ad);
                        facebookAdReady = true;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        facebookAdReady = true;
                    }
                });

            }
        });
    }

    /**
     * Method to load interstitial ad on each loading page to update or prepeare ad for future show.
     */
    private void preloadAds() {
        //In debug mode AdSettings.addTestDevice will display test Ads
        AdSettings.addTestDevice("eee958fc-3508-488d-b96e-2fadf11e9306");
        // Uses the application context and runs on the caller's thread. Unlike loadFullAd, it does
        // not check isAdEnabled.
        if (adMobInterstitial == null) {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(getString(R.string.adm_interstial_id));
        }
        if (!adMobInterstitial.isLoaded()) {
            if (adMobAdReady) {
                adMobAdReady = false;
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adMobAdReady = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adMobAdReady = true;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                adMobAdReady = true;
            }

            @Override
            public void onAdClicked() {
                adMobAdReady = true;
            }
        });

        if (facebookInterstitial == null) {
            facebookInterstitial = new InterstitialAd(this, getString(R.string.fan_interstial_id));
        }
        if (!facebookInterstitial.isAdLoaded()) {
            if (facebookAdReady) {
                facebookAdReady = false;
                facebookInterstitial.loadAd();
            }
        } else {
            if (facebookInterstitial.isAdInvalidated()) {
                if (facebookAdReady) {
                    facebookAdReady = false;
                    facebookInterstitial.loadAd(); // Old response needs to be thrown away
                }
            }
        }
        facebookInterstitial.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                if (adError.getErrorCode() != 7004) {
                    facebookAdReady = true;
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
                facebookAdReady = false;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                facebookAdReady = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
                facebookAdReady = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                facebookAdReady = true;
            }
        });
    }

    /**
     * Method to show AD
     * @param adPosition ; app position of ad
     * @param listener   : app listener interface  to listen app events
     */
    public void showFullAd(final int adPosition, @Nullable final AdCustomListenerData listener) {
        //In debug mode AdSettings.addTestDevice will display test Ads
        AdSettings.addTestDevice("eee958fc-3508-488d-b96e-2fadf11e9306");
        if(!isAdEnabled()) {
            // If no ad enabled
            if (listener != null) {
                // Listener codes: 51 when ads are disabled, 31 whenever no ad is shown or showing
                // fails, 11 after the user closes a shown ad.
                listener.AdEventListener(adPosition, AppconstantFtg.AD_LIMIT_REACHED);
            }
            return;
        }

        // A loaded AdMob ad takes precedence. Facebook is used only when no AdMob ad is loaded and
        // its own ad is loaded and not invalidated.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adMobAdReady = true; // Ad not loaded
                    // A failed show starts a fresh load right away so a later call can have an ad.
                    preloadAds();
                    if (listener != null)
                        listener.AdEventListener(adPosition, AppconstantFtg.AD_NO_AD);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // after closing Ad
                    globalAdCount++;
                    adMobAdReady = true;
                    if (listener != null)
                        listener.AdEventListener(adPosition, AppconstantFtg.AD_SUCCESS);
                }
            });
            // isAppInBackground returns false while this app's process is in the foreground, so
            // the ad is shown only then. Otherwise a reload starts and the listener gets 31 at
            // once.
            if (!isAppInBackground(getApplicationContext())) {
                // Application is in the foreground
                adMobInterstitial.show();
            } else {
                preloadAds();
                if (listener != null)
                    listener.AdEventListener(adPosition, AppconstantFtg.AD_NO_AD);
            }
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
            facebookInterstitial.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    facebookAdReady = true;// ad not loaded
                    preloadAds();
                    if (listener != null)
                        listener.AdEventListener(adPosition, AppconstantFtg.AD_NO_AD);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    facebookAdReady = true;  // After ad closed
                    globalAdCount++;
                    if (listener != null)
                        listener.AdEventListener(adPosition, AppconstantFtg.AD_SUCCESS);
                }
            });
            if (!isAppInBackground(getApplicationContext())) {
                facebookInterstitial.show();
            } else {
                preloadAds();
                if (listener != null)
                    listener.AdEventListener(adPosition, AppconstantFtg.AD_NO_AD);
            }
        } else {
            // No ad loaded defulat case
            preloadAds();
            if (listener != null)
                listener.AdEventListener(adPosition, AppconstantFtg.AD_NO_AD);
        }
    }

    /**
     * Method to check whether ad enabled or disabled
     * @return enable/ disable
     */
    private boolean isAdEnabled() {

        if(preferences == null) {
            // Loading shared preference
           preferences = getSharedPreferences("k", Context.MODE_PRIVATE);
        }
        // With the default limit of 56, ads stop after the 56th closed ad in a process.
        // ad_enable_not defaults to 0, so ads stay off until a non-zero value is stored.
        int adLimit = preferences.getInt("ad_limit_count", 56);
        // if no ad limit defined set to default
        int isAdEnable = preferences.getInt("ad_enable_not", 0);
        // check whether user enabled ADs or not
        if(isAdEnable == 0) {
            return false;
        }
        return globalAdCount < adLimit;
    }

    public static synchronized ZoneVidAppSecurityVivek getAppInstance() {
        return appInstance;
    }

    /**
     * Method to check whether application in foregroud or background
     * @param context : Application context
     * @return false when the application is in the foreground, true otherwise
     */
    private static boolean isAppInBackground(Context context) {
        // True here means not in the foreground. It turns false once a foreground process of this
        // package is found.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // API 21 and later check the running foreground processes. Older versions check the top
        // activity of the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Android 5.0 +
            if(am != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                    if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String packageName : procInfo.pkgList) {
                            if (packageName.equals(context.getPackageName())) { //This process is yours
                                isInBackground = false;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (am != null && am.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            isInBackground = false;
        }
        return isInBackground;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files are loadable when the
        // libraries above start.
        MultiDex.install(this);
    }
}
