/*
 * Runs the launch sequence through shared flags rather than one fixed chain of calls. onCreate
 * chooses among the privacy dialog, a direct attempt to leave, and initSdkAndSplash.
 * initSdkAndSplash fires the ad-data, version and device-id requests, shows the ad cached by the
 * last launch and starts IndexDelayTask. Leaving is gated in checkFinishSplash: it starts the next
 * screen only when launchReady is true and the activity is not paused, and otherwise records
 * finishPending or resumeNavigate for a later retry. launchReady, finishPending and loadingLayout
 * are static, so onCreate resets them for each new instance.
 */
package com.iss.yimi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.baidu.mapapi.SDKInitializer;
import com.iss.yimi.response.VersionOperate;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.config.UrlConfig;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DeviceInfo;
import com.pelvano.common.util.FileDownloader;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Launcher: privacy consent on the first run, the splash ad (image or video) with its countdown,
 * the first-run guide, then PermissionActivity or MainActivity.
 */
public class IndexActivity extends BasicActivity {
    /** The splash may move on: no guide page and no ad is holding it. */
    static boolean launchReady;
    /** The splash is done and waits for the guide's start button. */
    static boolean finishPending;
    /** The first-run guide, shown over the splash. */
    static View loadingLayout;

    Context context;
    boolean needCheckPermission;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the main thread.
     */
    Handler mHandler = new IndexUpdateHandler(this);

    /** Minimum splash time and SDK start-up (IndexDelayTask). */
    Timer timer;
    /** The ad countdown (SkipCountdownTask for an image, AdCountdownTask for a video). */
    Timer videoTimer;
    /**
     * Set in onCreate and set again in initSdkAndSplash, so the splash time counts from consent.
     */
    long startTime;
    /**
     * Seconds left on the image ad's label; totalDuration keeps the starting show_time.
     */
    int countdown;
    int totalDuration;
    /**
     * True from onPause to onResume; checkFinishSplash will not start a screen while it is set.
     */
    boolean paused;
    boolean initialized;
    /**
     * Set when an exit was tried while paused; onResume clears it and tries again.
     */
    boolean resumeNavigate;
    boolean deviceSnPending;
    String adPid;
    TextView waitDurationView;
    IPlayer player;
    FileDownloader videoDownloader;

    /** The channel the build was made for (manifest meta-data UMENG_CHANNEL). */
    public static String getChannel(Context context) {
        return DeviceInfo.getMetaData(context, "UMENG_CHANNEL");
    }

    /**
     * The static and instance forms both pass their arguments unchanged to reportAdStatistics.
     */
    static void handleAdAction(IndexActivity activity, String pid, String click, String skip, int duration) {
        activity.reportAdStatistics(pid, click, skip, duration);
    }

    void handleAdAction(String pid, String click, String skip, int duration) {
        reportAdStatistics(pid, click, skip, duration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.index_activity);
        context = this;
        startTime = System.currentTimeMillis();
        waitDurationView = (TextView) findViewById(R.id.index_skip);

        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        needCheckPermission = prefsHelper.getBoolean("need_check_permission", true);
        // Both flags default to true, so a missing key counts as a first run.
        boolean showGuide = prefsHelper.getBoolean("frist_index_activity", true);
        // With the guide showing the splash is held; checkFinishSplash then only records
        // finishPending.
        launchReady = !showGuide;
        // Reset here because the static keeps the value left by any earlier instance.
        finishPending = false;
        loadingLayout = findViewById(R.id.index_guide);
        if (showGuide) {
            ViewPager pager = (ViewPager) findViewById(R.id.index_guide_pager);
            pager.setAdapter(new GuideAdapter(getSupportFragmentManager(),
                    getResources().getStringArray(R.array.index_guide_pages)));
            loadingLayout.setVisibility(View.VISIBLE);
        }

        // Consent comes first. With permissions still to check, the activity goes straight to
        // checkFinishSplash, without the SDKs or the ad.
        if (prefsHelper.getBoolean("need_show_privacy_license", true)) {
            showPrivacyLicense();
        } else if (needCheckPermission) {
            checkFinishSplash();
        } else {
            initSdkAndSplash();
        }
    }

    private void showPrivacyLicense() {
        String text = getString(R.string.index_privacy_content);
        String agreement = getString(R.string.index_user_agreement);
        String privacy = getString(R.string.index_privacy_policy);
        SpannableStringBuilder content = new SpannableStringBuilder(text);
        // Both link texts must occur in the privacy text; otherwise indexOf gives -1 and setSpan
        // throws.
        content.setSpan(new UserAgreementSpan(this), text.indexOf(agreement),
                text.indexOf(agreement) + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new PrivacyPolicySpan(this), text.indexOf(privacy),
                text.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showPrivacyLicenseDialog(context, getString(R.string.index_privacy_title), content,
                getString(R.string.index_agree), getString(R.string.index_disagree),
                new PrivacyClickListener(this), new AgreementClickListener(this));
    }

    /** After consent: the ad data, version check, device id, the splash ad and the SDKs. */
    void initSdkAndSplash() {
        startTime = System.currentTimeMillis();
        // An empty parameter map; AdDataCallback handles the reply.
        requestWithParams(UrlConfig.COMMON_GET_APP_LOAD, ApiHelper.createJsonListener(new AdDataCallback(this)),
                new HashMap<String, String>());
        checkVersion();
        uploadDeviceSn();
        showSplashAd();
        timer = new Timer();
        // A delay of 0 runs IndexDelayTask at once, on the timer's own thread.
        timer.schedule(new IndexDelayTask(this), 0);
    }

    void initSdks() {
        SDKInitializer.initialize(getApplicationContext());
    }

    private void checkVersion() {
        VersionOperate verOper = new VersionOperate();
        Bundle param = new Bundle();
        // Sends platform "0" and the installed version name; the reply goes to MessageCallback
        // together with this VersionOperate.
        param.putString("platform", "0");
        param.putString("version", DeviceInfoUtil.getAppVersionName(getApplicationContext()));
        verOper.startRequest(this, param, new MessageCallback(this, verOper));
    }

    private void uploadDeviceSn() {
        String sn = JPushInterface.getRegistrationID(context);
        // Sends nothing while the push registration id is empty.
        if (!StringUtils.isEmpty(sn)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("sn", sn);
            requestWithParams(ApiUrls.UPDATE_DEVICE_SN_URL, ApiHelper.createJsonListener(new DeviceSnCallback(this)), params);
        }
    }

    /** Shows the ad saved by the last launch: its video once downloaded, else its picture. */
    private void showSplashAd() {
        try {
            String data = PrefsHelper.getInstance(context).getString("ad_data", "");
            if (StringUtils.isEmpty(data)) {
                return;
            }
            JSONObject ad = new JSONObject(data);
            File video = videoFile(ad);
            // Video plays only when an earlier downloadVideoIfMissing already saved it; otherwise
            // the picture is shown.
            boolean playVideo = video != null && video.exists();
            // An ad with neither a video nor a picture leaves launchReady unchanged, so it holds
            // nothing.
            if (!playVideo && StringUtils.isEmpty(ad.optString("picture"))) {
                return;
            }
            // A shown ad holds the splash until its countdown or a skip lets go.
            launchReady = false;
            adPid = ad.optString("pid");
            String title = ad.optString("txt_msg");
            String url = ad.optString("link_url");
            waitDurationView.setVisibility(View.VISIBLE);
            waitDurationView.setOnClickListener(new AdSkipClickListener(this, ad));
            videoTimer = new Timer();
            if (playVideo) {
                SurfaceView surfaceView = (SurfaceView) findViewById(R.id.index_video);
                surfaceView.setVisibility(View.VISIBLE);
                surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
                // The ad is clickable only when link_url is non-empty.
                if (!StringUtils.isEmpty(url)) {
                    surfaceView.setOnClickListener(new AdClickListener(this, ad, title, url));
                }
                player = AliPlayerFactory.createAliPlayer(getApplicationContext());
                player.setOnPreparedListener(new VideoPreparedListener(this));
                player.setOnCompletionListener(new VideoCompletionListener(this));
                player.setOnErrorListener(new VideoErrorListener(this));
                UrlSource source = new UrlSource();
                source.setUri(video.getAbsolutePath());
                player.setDataSource(source);
                player.prepare();
                // The video label starts with an empty count; AdCountdownTask then ticks every
                // second from time 0.
                waitDurationView.setText(getString(R.string.jump_over_time, ""));
                videoTimer.schedule(new AdCountdownTask(this), 0, 1000);
            } else {
                ImageView adView = (ImageView) findViewById(R.id.index_ad);
                adView.setVisibility(View.VISIBLE);
                AsyncImageLoader.getInstance().display(context, adView, ad.optString("picture"));
                if (!StringUtils.isEmpty(url)) {
                    adView.setOnClickListener(new AdWebClickListener(this, ad, title, url));
                }
                // show_time defaults to 3. For example, 5 shows "5" at once, and the first tick
                // comes after one second.
                countdown = ad.optInt("show_time", 3);
                totalDuration = countdown;
                waitDurationView.setText(getString(R.string.jump_over_time, "" + countdown));
                videoTimer.schedule(new SkipCountdownTask(this), 1000, 1000);
            }
        } catch (Exception e) {
            // Any failure, such as bad JSON in ad_data, frees the splash so a broken ad cannot
            // hold it.
            e.printStackTrace();
            launchReady = true;
        }
    }

    /** The local copy of the ad's video, or null when the ad has none. */
    private File videoFile(JSONObject ad) {
        String url = ad == null ? "" : ad.optString("video");
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // The name is the hex of the URL's hash; a hash of -1 gives "ffffffff.mp4". The same URL
        // always maps to the same file, so a new video URL gets a new file.
        return new File(getFilesDir() + "/ad", Integer.toHexString(url.hashCode()) + ".mp4");
    }

    /** Fetches the next launch's video in the background when it is not here yet. */
    void downloadVideoIfMissing(JSONObject ad) {
        File video = videoFile(ad);
        // Does nothing when the ad has no video or the file is already there.
        if (video != null && !video.exists()) {
            videoDownloader = new FileDownloader(context);
            // The download runs on a new thread and saves into the same directory and name that
            // videoFile computes.
            new Thread(new IndexLoadRunnable(this, ad.optString("video"),
                    video.getParent(), video.getName())).start();
        }
    }

    void reportAdStatistics(String pid, String click, String skip, int duration) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        map.put("click", click);
        map.put("skip", skip);
        // duration is sent as a decimal string in the "splash_ad" analytics event.
        map.put("duration", String.valueOf(duration));
        LogUtil.warn("test", "splash ad statistics:" + map);
        MobclickAgent.onEvent(context, "splash_ad", map);
    }

    /** Counts a click on the ad. */
    void reportAutoId(String pid) {
        Map<String, String> params = new HashMap<String, String>();
        // The ad's pid goes under the key auto_id.
        params.put("auto_id", pid);
        requestWithParams(ApiUrls.APP_ADV_CLICK_URL, ApiHelper.createJsonListener(new AdvClickCallback(this)), params);
    }

    /**
     * Leaves the splash for PermissionActivity or MainActivity once nothing holds it. A guide page
     * or a running ad holds it: they call back here, or the guide's start button leaves.
     */
    void checkFinishSplash() {
        // Timer tasks can call this from their own threads; the call is re-posted to the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::checkFinishSplash);
            return;
        }
        // Once finishing, later calls do nothing, so the next screen is not started twice.
        if (isFinishing()) {
            return;
        }
        // A guide page or ad is holding the splash, so only the wish to leave is recorded.
        if (!launchReady) {
            finishPending = true;
            return;
        }
        // Starting an activity while paused is put off until onResume.
        if (paused) {
            resumeNavigate = true;
            return;
        }
        // Reads the preference at the moment of leaving, not the needCheckPermission value cached
        // in onCreate.
        if (PrefsHelper.getInstance(context).getBoolean("need_check_permission", true)) {
            startActivity(new Intent(context, PermissionActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The player starts only after initialized is set, so a player still preparing is not
        // started early.
        if (player != null && initialized) {
            player.start();
        }
        if (resumeNavigate) {
            resumeNavigate = false;
            checkFinishSplash();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timers keeps their tasks from running against a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // The static view is cleared only if it is still this instance's; a newer IndexActivity
        // may already have replaced it.
        if (loadingLayout == findViewById(R.id.index_guide)) {
            loadingLayout = null;
        }
    }

    /** The first-run guide's pages; the last one holds the start button. */
    static class GuideAdapter extends FragmentPagerAdapter {
        final String[] pages;

        GuideAdapter(FragmentManager fm, String[] pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            MyFragment fragment = new MyFragment();
            Bundle args = new Bundle();
            args.putString("text", pages[position]);
            // With a single page, that page is also the last and shows the start button.
            args.putBoolean("last", position == pages.length - 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }

    /**
     * One guide page: it shows its text, and on the last page also the start, agreement and
     * privacy controls.
     */
    public static class MyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.index_guide_item, container, false);
            ((TextView) view.findViewById(R.id.guide_text)).setText(getArguments().getString("text"));
            if (getArguments().getBoolean("last")) {
                view.findViewById(R.id.guide_last).setVisibility(View.VISIBLE);
                view.findViewById(R.id.guide_start).setOnClickListener(new StartClickListener(this));
                view.findViewById(R.id.guide_agreement).setOnClickListener(new UserAgreementClickListener(this));
                view.findViewById(R.id.guide_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
            }
            return view;
        }
    }
}
