/*
 * Connects a Unity game to the TTAdSdk mediation ad SDK through static methods, with every ad
 * object, loader and listener held in static fields that all calls share. AdInit has to succeed
 * first: its start callback builds and preloads the reward video and interstitial (full-screen
 * video) slots, and the load callbacks keep the newest ad object for the Is…Ready and Show… calls.
 * Shows run on the UI thread, closed ads reload themselves, and a granted reward reaches Unity
 * through a reflective call. ShowBanner builds the banner state on the UI thread, loads through a
 * main-looper handler and places the first returned view in an overlay, retrying later on errors
 * or dislikes, while HideBanner tears all of it down. The splash, reward-interstitial, privacy and
 * analytics entry points only log.
 */
package com.dalderen.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdActivity {
    /**
     * The app id goes into buildConfig, and the three code ids go into the ad slots for the reward
     * video, interstitial and banner requests.
     */
    private static final String APPKEY = "YOUR_APP_ID";
    private final static String video_ID = "YOUR_REWARD_VIDEO_CODE_ID";
    private final static String Interstitial_ID = "YOUR_INTERSTITIAL_CODE_ID";
    private final static String Banner_ID = "YOUR_BANNER_CODE_ID";

    private static final String TAG = "AdActivity";
    /**
     * Fully qualified class name that onRewardArrived looks up by reflection. It must name a class
     * with a public static UnitySendMessage(String, String), or rewards are never delivered.
     */
    private static final String BaseActivity = "com.unity3d.player.DaldeRenBaseActivity";

    /**
     * Checked by AdInit, IsVideoAdReady, the interstitial load and show calls and the banner
     * methods. LoadVideoAd, ShowVideoAd and IsInterstitialAdReady skip the check, but before a
     * successful start their loaders and ads are still null, so they do nothing.
     */
    private static boolean isInit = false;
    /**
     * Set by AdInit. It is used for the first reward and interstitial requests, for RequestBanner
     * in ShowBanner, and as the parent activity of the banner container.
     */
    private static Activity mUnityPlayerActivity;
    /**
     * Each load or cached callback overwrites the ad objects in these fields. The reward and
     * interstitial ads stay set after they are shown, so readiness is judged by the mediation
     * manager's isReady and not by null alone.
     */
    private static TTFullScreenVideoAd mTTFullScreenVideoAd;
    private static TTRewardVideoAd mTTRewardVideoAd;
    private static TTNativeExpressAd mBannerAd;
    
    /**
     * The main looper is used, so every runnable posted through handlerDelay runs on the UI
     * thread. HideBanner removes all pending tasks from this handler.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * videoAdslot and fulladslot are built once after the SDK starts, while banneradslot is
     * rebuilt on every RequestBanner call.
     */
    private static AdSlot videoAdslot,fulladslot,banneradslot;
    private static TTAdNative videoAdLoader,fullAdLoader,fullscreenAdLoader,bannerAdLoader;
    private static TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private static ViewGroup viewGroup;
    // Banner相关变量
    private static WeakReference<Activity> mUnityActivityRef;
    private static TTAdNative.NativeExpressAdListener mBannerListener;
    private static TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private static FrameLayout mBannerContainer; // 存放视图
    private static SoftReference<View> mBannerViewRef; // 使用软引用存储视图，便于资源回收
    /**
     * While this field holds the view, the view stays strongly reachable, so the collector cannot
     * clear the soft reference in mBannerViewRef.
     */
    private static View mBannerViewStrongRef;

    /**
     * Both interstitial listeners are built once in RequestInterstitialAd. The interaction
     * listener is attached to the current ad just before each show.
     */
    private static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private static TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;

    /**
     * Repeated calls return at once unless a failed start has cleared the flag. For example, if
     * start fails, fail() resets isInit to false, and the next AdInit call runs init and start
     * again with the same activity.
     */
    public static void AdInit(final Activity activity) {
        if (isInit) {
            return;
        }
        // The flag is set before start() reports, so a second AdInit call is ignored while start
        // runs. A failed start clears it again, so that the next AdInit call retries.
        isInit = true;
        Log.d(TAG, "AdActivity AdInit 00");
        mUnityPlayerActivity = activity;
        // The SDK is initialised with the config before start runs, and the result arrives only
        // through the callback below.
        TTAdSdk.init(activity, buildConfig(activity));
        TTAdSdk.start(new TTAdSdk.Callback() {

            @Override
            public void success() {
                Log.d(TAG, "TTAdSdk init success 11: " + TTAdSdk.isInitSuccess());
                // These are the only places where the reward and interstitial loaders are built,
                // so every load or show for those two types waits for this success callback.
                RequestVideoAd(mUnityPlayerActivity);
                RequestInterstitialAd(mUnityPlayerActivity);
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "TTAdSdk int fail:  code = " + code + " msg = " + msg);
                isInit = false;
            }
        });

    }

    /**
     * The config turns on mediation, turns debug off, disables multi-process support and takes its
     * permission answers from getTTCustomController.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(APPKEY)
                .appName("星星消消乐")
                .useMediation(true)
                .debug(false)
                .themeStatus(0)
                .supportMultiProcess(false)
                .customController(getTTCustomController())
                .build();
    }

    /**
     * The controller answers yes to every capability the SDK asks about: location, phone state,
     * Wi-Fi state, external writes and the Android ID. It also returns a privacy map with one
     * fixed entry and a mediation privacy config with personal-ad limiting off and programmatic
     * recommendation on.
     */
    public static TTCustomController getTTCustomController() {
        return new TTCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public Map<String, Object> userPrivacyConfig() {
                Map<String, Object> map = new HashMap<>();
                map.put("mcod", "0");
                return map;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }
                };
            }
        };
    }

    /**
     * These lifecycle hooks only log. No ad is paused, resumed or released here.
     */
    public static void onResume(Activity unityPlayerActivity) {
    	Log.d(TAG, "onResume()");
    }

    public static void onPause(Activity unityPlayerActivity) {
    	Log.d(TAG, "onPause()");
    }

    public static void onStop(Activity unityPlayerActivity) {
    	Log.d(TAG, "onStop()");
    }

    public static void onDestroy(Activity unityPlayerActivity) {
        Log.d(TAG, "AdActivity onDestroy 00");

    }

    /**
     * IsSplashAdReady always returns false, and LoadSplashAd and ShowSplashAd only log, so a
     * caller never sees a splash ad ready.
     */
    public static boolean IsSplashAdReady(Activity unityPlayerActivity) {
        Log.d(TAG, "AdActivity IsSplashAdReady 00");
        return false;
    }

    public static void LoadSplashAd(Activity obj) {
        Log.d(TAG, "AdActivity LoadSplashAd 00");
    }

    public static void ShowSplashAd(Activity obj) {
        Log.d(TAG, "AdActivity ShowSplashAd 00");
    }

    private static void RequestSplashAd(Activity unityPlayerActivity) {

    }

    /**
     * Builds the portrait reward slot, with a reward name and an amount of 100 passed through the
     * mediation slot. It then creates the loader and both listeners, stores them in statics for
     * LoadVideoAd and ShowVideoAd to reuse, and starts the first load last so the load listener
     * already exists.
     */
    private static void RequestVideoAd(final Activity activity) {
        Log.d(TAG, "AdActivity RequestVideoAd 00");
        videoAdslot = new AdSlot.Builder()
                .setCodeId(video_ID)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot
                                .Builder()
                                .setRewardName("rewardName")
                                .setRewardAmount(100)
                                .build()
                )
                .build();
        Log.d(TAG, "AdActivity RequestVideoAd 11");
        videoAdLoader = TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG, "AdActivity RequestVideoAd 22");
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.i(TAG, "reward load fail: errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward load success");
                // The loaded and cached callbacks both store the ad. Which one fired does not
                // matter, because readiness is checked later through isReady.
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = ttRewardVideoAd;
            }
        };
        Log.d(TAG, "AdActivity RequestVideoAd 33");
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");

            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "reward close");
                // Reloading on close prepares the next ad, so a later IsVideoAdReady poll can turn
                // true without another explicit load.
                LoadVideoAd(activity);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");

            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "reward onVideoError");

            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                // This callback only logs, and the reward is handled in onRewardArrived instead.
                Log.i(TAG, "reward onRewardVerify");

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int i, Bundle bundle) {
                // isRewardValid 表示激励是否有效，有效时通知 Unity 发放奖励
                Log.i(TAG, "reward onRewardArrived isRewardValid:" + isRewardValid);
                if (isRewardValid) {
                    Log.d(TAG,"onVideoRewarded 1");
                    // Rewards reach Unity only through this reflective call to
                    // DaldeRenBaseActivity.UnitySendMessage with ("OnVideoADCallBack", "1"). If
                    // the class or method cannot be found, reflectStaticMethod prints the stack
                    // trace and returns null, so no reward message is sent.
                    reflectStaticMethod(BaseActivity, "UnitySendMessage", new Class[]{String.class, String.class}, new Object[]{"OnVideoADCallBack", "1"});
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");

            }
        };
        Log.d(TAG, "AdActivity RequestVideoAd 44");

        LoadVideoAd(activity);
    }

    /**
     * Returns false before init, and starts a load as a side effect whenever no ready ad exists.
     * For example, an ad that is held but not ready causes LoadVideoAd(null) and a false result,
     * and a later poll after the cached callback returns true. The null activity is harmless
     * because LoadVideoAd never reads its argument.
     */
    public static boolean IsVideoAdReady(Activity obj) {
        if(!isInit){
            return false;
        }
        Log.d(TAG, "AdActivity IsVideoAdReady 00");
        if(mTTRewardVideoAd != null){
            boolean rdy = mTTRewardVideoAd.getMediationManager().isReady();
            Log.d(TAG, "AdActivity IsVideoAdReady :"+rdy);
            if(!rdy){
                LoadVideoAd(null);
            }
            return rdy;
        }else {
            LoadVideoAd(null);
        }
        return false;
    }

    /**
     * Does nothing until RequestVideoAd has built the loader. Otherwise every call sends a new
     * request with the stored slot and listener, and the result replaces mTTRewardVideoAd.
     */
    public static void LoadVideoAd(final Activity activity) {
        Log.d(TAG, "AdActivity LoadVideoAd 55");
        if (videoAdLoader != null) {
            Log.d(TAG, "AdActivity LoadVideoAd 66");
            videoAdLoader.loadRewardVideoAd(videoAdslot, mRewardVideoListener);
        }
    }
    
    private static TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private static TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * When an ad is ready, activity must not be null, since runOnUiThread is called on it. When no
     * ad is ready, a load is started instead and nothing is shown, so the caller is expected to
     * poll IsVideoAdReady first.
     */
    public static void ShowVideoAd(final Activity activity) {
        Log.d(TAG, "AdActivity ShowVideoAd 00");
        if(mTTRewardVideoAd != null) {
        	boolean rdy = mTTRewardVideoAd.getMediationManager().isReady();
        	if(rdy){
	        	activity.runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                	// The interaction listener is attached on each show, just before showing,
	                	// so the close and reward callbacks of this ad reach the shared listener.
	                	mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
	                	mTTRewardVideoAd.showRewardVideoAd(activity);
	                }
	            });
	        }else {
	            LoadVideoAd(activity);
	        }
        }else {
            LoadVideoAd(activity);
        }
    }

    private static void RequestInterstitialAd(final Activity unityPlayerActivity) {
        // Mirrors the reward flow for the portrait interstitial slot. Its mediation settings are a
        // muted start, a volume of 0.7 and bidding notification turned on.
        fulladslot = new AdSlot.Builder()
                .setCodeId(Interstitial_ID)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot
                                .Builder()
                                .setMuted(true) // 设置混出时是否有声音,true为无声音模式。
                                .setVolume(0.7f) // 设置混出时的音量
                                .setBidNotify(true) //设置是否开启bidding 通知 API
                                .build()
                )
                .build();
        // The loader goes into fullscreenAdLoader, which is the one LoadInterstitialAd uses.
        fullscreenAdLoader = TTAdSdk.getAdManager().createAdNative(unityPlayerActivity);
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "InterstitialFull onError code = " + code + " msg = " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "InterstitialFull onAdClose");
                // Reloads after a close so that the next interstitial is prepared.
                LoadInterstitialAd(unityPlayerActivity);
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
        LoadInterstitialAd(unityPlayerActivity);
    }

    /**
     * Starts a reload only when an ad exists but is not ready. If no interstitial was ever loaded,
     * it returns false without starting a load, unlike IsVideoAdReady.
     */
    public static boolean IsInterstitialAdReady(Activity obj) {
        boolean ready = false;
        Log.d(TAG, "AdActivity IsInterstitialAdReady 00");
        if (mTTFullScreenVideoAd != null) {
            boolean rdy = mTTFullScreenVideoAd.getMediationManager().isReady();
            Log.d(TAG, "AdActivity IsInterstitialAdReady 11:" + rdy);
            if (!rdy) {
                LoadInterstitialAd(null);
            }
            ready = rdy;
        }
        return ready;
    }

    /**
     * Does nothing before init or before RequestInterstitialAd has built the loader, and ignores
     * its argument.
     */
    public static void LoadInterstitialAd(final Activity activity) {
        if(!isInit){
            return;
        }
        Log.d(TAG, "AdActivity LoadInterstitialAd 00");
        if (fullscreenAdLoader != null) {
            fullscreenAdLoader.loadFullScreenVideoAd(fulladslot, mFullScreenVideoListener);
        }
    }
    
    /**
     * Same pattern as ShowVideoAd. It needs a non-null activity when the ad is ready, and it loads
     * instead of showing when it is not.
     */
    public static void ShowInterstitialAd(final Activity activity) {
        if(!isInit){
            return;
        }
        Log.d(TAG, "AdActivity ShowInterstitialAd 00");
        if (mTTFullScreenVideoAd != null) {
            boolean ready = mTTFullScreenVideoAd.getMediationManager().isReady();
            if (ready) {
            	activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
                    	mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }
                });
            } else {
                LoadInterstitialAd(activity);
            }
        } else {
            LoadInterstitialAd(activity);
        }
	}
    
    private static void RequestRewardInterstitialAd(Activity unityPlayerActivity) {

    }

    /**
     * The reward-interstitial entry points are inert: the readiness check always returns false,
     * and load and show only log.
     */
    public static boolean IsRewardInterstitialAdReady(Activity obj) {
        Log.d(TAG, "AdActivity IsRewardInterstitialAdReady 00");
        return false;
    }

    public static void LoadRewardInterstitialAd(Activity obj) {
        Log.d(TAG, "AdActivity LoadRewardInterstitialAd 00");
    }

    public static void ShowRewardInterstitialAd(Activity obj) {
        Log.d(TAG, "AdActivity ShowRewardInterstitialAd 00");
    }

    /**
     * The privacy form and analytics calls only log and ignore their arguments.
     */
    public static void ShowPrivacyOptionsForm(Activity obj) {
        Log.d(TAG, "AdActivity ShowPrivacyOptionsForm 00");
    }

    public static void GameAnalytics(Activity obj, String technologyId, String money, String propId) {
        Log.d(TAG, "AdActivity GameAnalytics 00");
    }

    /**
     * delay is in milliseconds. The isInit check and the soft-reference check run at once, but
     * whether the loader exists is decided only when the posted runnable fires. If the loader or
     * slot is missing at that point, the banner state is rebuilt through RequestBanner, provided
     * the weakly held activity is still alive.
     */
    public static void LoadBannerAd(int delay) {
        if(!isInit){
            return;
        }
    	Log.d("LoadBannerAd", "LoadBannerAd 00");
        // 检查软引用是否已被GC，若已回收则清理引用
        if (mBannerViewRef != null && mBannerViewRef.get() == null) {
            mBannerViewStrongRef = null;
            mBannerViewRef.clear();
            Log.e(TAG, "LoadBannerAd: 软引用已回收，准备重新加载");
        }
        // For example, onError calls LoadBannerAd(30 * 1000), so the new request goes out about
        // 30000 ms later on the main thread, unless HideBanner clears the handler first.
        handlerDelay(delay, new Runnable() {
            @Override
            public void run() {
                Log.d("LoadBannerAd", "LoadBannerAd 111");
                // 确保 loader 和 adSlot 已初始化
                if (bannerAdLoader != null && banneradslot != null) {
                    bannerAdLoader.loadBannerExpressAd(banneradslot, mBannerListener);
                } else {
                    Log.e(TAG, "LoadBannerAd: bannerAdLoader或banneradslot为空，重新初始化");
                    // 重新初始化逻辑（调用RequestBanner方法）
                    if (mUnityActivityRef != null && mUnityActivityRef.get() != null) {
                        RequestBanner(mUnityActivityRef.get());
                    }
                }
            }
        });

    }

    /**
     * Posts to the shared main-looper handler, so HideBanner's removeCallbacksAndMessages drops
     * every delay posted through here.
     */
    private static void handlerDelay(long delayMillis, Runnable runnable){
        handler.postDelayed(runnable,delayMillis);
    }

    /**
     * Returns before init. Otherwise, on the UI thread, it builds the slot, the loader, the load
     * listener, the interaction listener and the dislike callback, in that order, and only then
     * requests the first load, so every listener exists before any callback can fire.
     */
    private static void RequestBanner(final Activity activity) {
        Log.d(TAG, "AdActivity RequestBanner 0.0 ");
        if (!isInit) {
            return;
        }
        // The activity is held weakly here so that LoadBannerAd can rebuild the banner state
        // later.
        mUnityActivityRef = new WeakReference<>(activity);
        // 强制所有 UI 操作在主线程执行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 1. 初始化广告位参数（注意适配密度）
                banneradslot = new AdSlot.Builder()
                        .setCodeId(Banner_ID)
                        .setImageAcceptedSize(
                                UIUtils.dp2px(activity, 300), // 宽度（px）
                                UIUtils.dp2px(activity, 75)   // 高度（px）
                        )
                        .setMediationAdSlot(
                                new MediationAdSlot.Builder()
                                        .setMediationNativeToBannerListener(
                                                new MediationNativeToBannerListener() {
                                                    @Override
                                                    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo info) {
                                                        // Native-format ads returned by mediation are turned
                                                        // into a banner view by
                                                        // MediationNativeToBannerUtils, using this activity.
                                                        return MediationNativeToBannerUtils.getCSJMBannerViewFromNativeAd(info, activity);
                                                    }
                                                }
                                        )
                                        .build()
                        )
                        .build();

                // 2. 初始化广告加载器
                bannerAdLoader = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());

                // 3. 广告监听回调（主线程操作）
                mBannerListener = new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        Log.d(TAG, "banner load fail: errCode: " + errCode + ", errMsg: " + errMsg);
                        // A load that HideBanner overtook neither retries nor shows.
                        if (bannerAdLoader == null) {
                            return;
                        }
                        // Retries 30 seconds later through LoadBannerAd, so the isInit check
                        // applies again and HideBanner can cancel the retry.
                        LoadBannerAd(30 * 1000);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (bannerAdLoader == null) {
                            return;
                        }
                        if (ads == null || ads.size() <= 0) {
                            Log.d(TAG, "banner load success, but list is null");
                            return;
                        }
                        Log.d(TAG, "banner load success");
                        // Only the first ad of the list is used. An empty or null list ends the
                        // attempt, and no retry is scheduled. The ad it replaces is destroyed.
                        if (mBannerAd != null) {
                            mBannerAd.destroy();
                        }
                        mBannerAd = ads.get(0);
                        View expressView = mBannerAd.getExpressAdView();
                        if (expressView != null) {
                            mBannerViewStrongRef = expressView;
                            mBannerViewRef = new SoftReference<>(expressView);
                        }
                        // 初始化容器
                        if (mBannerContainer == null) {
                            mBannerContainer = new FrameLayout(mUnityPlayerActivity);
                            mBannerContainer.setBackgroundColor(Color.TRANSPARENT);
                            int bannerHeightDp = 50;
                            int bannerHeight = UIUtils.dp2px(activity, bannerHeightDp);
                            mBannerContainer.setPadding(0, 0, 0, bannerHeight);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            mUnityPlayerActivity.addContentView(mBannerContainer, layoutParams);
                        }
                        // 和正常流程一样设置监听器，广告展示，交互等设计的回调函数
                        if (mBannerAd != null) {
                            Log.d(TAG, "ShowBanner 2222");
                            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
                            mBannerAd.setDislikeCallback(activity, mDislikeCallback);
                            // 这样就可以正常显示广告，绘制视图了
                            View v = mBannerViewStrongRef != null ? mBannerViewStrongRef
                                    : (mBannerViewRef != null ? mBannerViewRef.get() : null);
                            if (v != null && mBannerContainer != null) {
                                Log.d(TAG, "ShowBanner 3333");
                                // Clearing the container first keeps only one banner view in it
                                // when a new ad replaces the old one.
                                mBannerContainer.removeAllViews();
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER | Gravity.BOTTOM);
                                v.setBackgroundColor(Color.WHITE);
                                mBannerContainer.addView(v, layoutParams);
                            } else {
                                Log.e(TAG, "ShowBanner 软引用已回收，视图为空！");
                                // With no view to show, a new request is sent at once, without the
                                // delay that LoadBannerAd would add.
                                bannerAdLoader.loadBannerExpressAd(banneradslot, mBannerListener);
                            }
                        } else {
                            Log.d(TAG, "ShowBanner 请先加载广告或等待广告加载完毕后再展示广告");
                            bannerAdLoader.loadBannerExpressAd(banneradslot, mBannerListener);
                        }
                    }
                };

                // 4. 广告交互监听
                mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "banner clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "banner showed");
                    }

                    @Override
                    public void onRenderFail(View view, String errMsg, int errCode) {
                        Log.d(TAG, "banner renderFail, errCode" + errCode + ", errMsg: " + errMsg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "banner render success");
                    }
                };

                // 5. 广告关闭回调
                mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Log.d(TAG, "banner closed");
                        if (mBannerContainer != null) {
                            mBannerContainer.removeAllViews();
                        }
                        LoadBannerAd(5 * 1000);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                };

                // 6. 延迟加载广告
                LoadBannerAd(1);
            }
        });
    }

    /**
     * Uses the activity stored by AdInit and ignores obj.
     */
    public static void ShowBanner(Activity obj) {
        if(!isInit){
            return;
        }
        Log.d(TAG, "AdActivity ShowBanner 0000000000000000000");

        // 先加载广告
        if (bannerAdLoader == null) {
            // The loader is built only when it is still null, and the banner is then shown
            // automatically by onNativeExpressAdLoad. HideBanner drops the loader, so the next
            // call builds a new one; while a banner is up, later calls do nothing.
            RequestBanner(mUnityPlayerActivity);
        }
    }

    /**
     * The order matters. The ad is destroyed and the loader is nulled first, so the load callbacks
     * still in flight return early. Then the pending handler tasks are removed and the view
     * references dropped. The container is detached and nulled only when it is still attached, so
     * the next successful load creates a new one. No isInit check is made here.
     */
    public static void HideBanner(Activity obj) {
        Log.d("unity", "AdActivity HideBanner 00");
        // 1. 释放广告资源
        if (mBannerAd != null) {
            mBannerContainer.removeAllViews();
            mBannerAd.destroy();  // 销毁广告（关键！防止资源泄漏）
            mBannerAd = null;
        }
        bannerAdLoader = null;
        // Delayed reloads and retries are dropped too, so none brings the hidden banner back.
        handler.removeCallbacksAndMessages(null);

        if (mBannerViewStrongRef != null ) {
            mBannerViewStrongRef = null;
        }
        if (mBannerViewRef != null ) {
            mBannerViewRef.clear();
            mBannerViewRef = null;
        }
        if (mBannerContainer != null && mBannerContainer.getParent() != null) {
            // 从父容器中移除
            ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
            // 2. 释放广告视图容器
            mBannerContainer = null;  // 释放容器引用
        }
    }

    /**
     * getMethod finds a public method, inherited ones included, by name and exact parameter types.
     * Invoking it passes the Class object as the receiver, which a static method ignores. Each of
     * the five listed exceptions is printed and turned into null. A method declared void also
     * yields null, so a null result does not by itself mean failure.
     */
    public static Object reflectStaticMethod(String className, String methodName, Class<?>[] argsClass, Object[] arguments) {
        Log.d(TAG, "reflectStaticMethod className" + className + "/methodName:" + methodName);
        try {
            Class clas = Class.forName(className);
            /**
             * 得到方法
             */
            Method method = clas.getMethod(methodName,argsClass);
            return method.invoke(clas,arguments);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
