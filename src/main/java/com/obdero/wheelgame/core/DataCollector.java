package com.obdero.wheelgame.core;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;

import com.obdero.wheelgame.utils.StringUtils;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App, device and advertising details, read from the device.
 */
public class DataCollector {
    public final AppInfo appInfo = new AppInfo();
    private final Context context;

    public DataCollector(Context context) {
        this.context = context;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo app = context.getApplicationInfo();
        appInfo.appName = pm.getApplicationLabel(app).toString();
        appInfo.packageName = context.getPackageName();
        appInfo.installerName = pm.getInstallerPackageName(appInfo.packageName);
        appInfo.tg = app.targetSdkVersion;
        appInfo.debug = (app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo info = pm.getPackageInfo(appInfo.packageName, 0);
            appInfo.appVersion = info.versionName;
            appInfo.ia = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
    }

    /** The device's state at this moment. */
    public DeviceInfo getDeviceInfo() {
        DeviceInfo d = new DeviceInfo();
        ContentResolver cr = context.getContentResolver();
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        d.apiLevel = Build.VERSION.SDK_INT;
        d.model = Build.MODEL;
        d.locale = Locale.getDefault();
        d.brand = Build.MANUFACTURER;
        d.brandName = Build.BRAND;
        d.hardware = Build.HARDWARE;
        d.revision = Build.DEVICE;
        d.os = Build.VERSION.RELEASE;
        d.orientationLock = String.valueOf(Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1) == 0);
        d.countryCode = phone.getNetworkCountryIso();
        d.carrier = phone.getNetworkOperatorName();
        d.sim = phone.getSimState() == TelephonyManager.SIM_STATE_READY;
        d.tzOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
        d.aida = StringUtils.isValidString(Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID));
        d.adr = Settings.Global.getInt(cr, Settings.Global.ADB_ENABLED, 0) == 1;
        d.adns = Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        d.adnsd = Settings.Global.getInt(cr, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        d.volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        d.muteSwitch = audio.getRingerMode();
        d.vs = d.muteSwitch == AudioManager.RINGER_MODE_VIBRATE;
        d.af = audio.isMusicActive();
        d.huc = audio.isWiredHeadsetOn() || audio.isBluetoothA2dpOn();
        d.sb = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1);
        d.gy = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
        d.isTablet = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        d.tv = (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        d.font = config.fontScale;
        d.so = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape"
                : config.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : null;
        d.lpm = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
        File data = Environment.getDataDirectory();
        d.fs = data.getFreeSpace();
        d.tds = data.getTotalSpace();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        d.memoryInfo.fm = memory.availMem;
        d.memoryInfo.tm = memory.totalMem;
        d.memoryInfo.lmt = memory.threshold;
        d.memoryInfo.lm = memory.lowMemory;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null) {
            d.rat = network.getSubtype();
        }
        d.xdpi = metrics.xdpi;
        d.ydpi = metrics.ydpi;
        d.screenSizeIn = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        d.da = metrics.density;
        d.dm = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY).getRefreshRate();
        d.btMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        d.userAgent = System.getProperty("http.agent");
        d.kb = Settings.Secure.getString(cr, Settings.Secure.DEFAULT_INPUT_METHOD);
        if (Build.VERSION.SDK_INT >= 23) {
            d.aru = audio.isStreamMute(AudioManager.STREAM_MUSIC);
            int filter = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getCurrentInterruptionFilter();
            d.dns = filter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN ? null : filter != NotificationManager.INTERRUPTION_FILTER_ALL;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            PackageInfo webView = WebView.getCurrentWebViewPackage();
            if (webView != null) {
                d.wvvc = webView.versionCode;
            }
        }
        return d;
    }

    /**
     * The advertising id and limit-ad-tracking state. Without Play services only devices that keep
     * them in the secure settings (as Fire OS does) give them; elsewhere idfa is null, dnt false.
     */
    public AdvertisingInfo getAdvertisingInfo() {
        ContentResolver cr = context.getContentResolver();
        AdvertisingInfo info = new AdvertisingInfo();
        info.idfa = Settings.Secure.getString(cr, "advertising_id");
        info.dnt = Settings.Secure.getInt(cr, "limit_ad_tracking", 0) != 0;
        return info;
    }

    public static class AppInfo {
        public String appName;
        public String appVersion;
        public String packageName;
        public String installerName;
        /** Target SDK version. */
        public int tg;
        public boolean debug;
        /** True when the app asks for test ads; nothing in this app does. */
        public boolean testAds;
        /** First install time, ms. */
        public long ia;
    }

    public static class DeviceInfo {
        public final String platform = "android";
        public int apiLevel;
        public String model;
        public Locale locale;
        /** Manufacturer, and the brand it sells under. */
        public String brand;
        public String brandName;
        public String hardware;
        /** Device (board design) name. */
        public String revision;
        public String os;
        /** "true" when auto-rotate is off. */
        public String orientationLock;
        public String countryCode;
        public String carrier;
        /** Hours from UTC. */
        public double tzOffset;
        /** Android id present. */
        public boolean aida;
        /** adb on. */
        public boolean adr;
        /** Animator duration scale. */
        public float adns;
        /** Developer options on. */
        public boolean adnsd;
        /** Music volume (0 to the stream's maximum). */
        public int volume;
        /** Ringer mode (AudioManager.RINGER_MODE_*). */
        public int muteSwitch;
        /** Ringer set to vibrate. */
        public boolean vs;
        /** Music playing. */
        public boolean af;
        /** Screen brightness 0-255, -1 unknown. */
        public int sb;
        public boolean sim;
        /** Gyroscope present. */
        public boolean gy;
        public boolean isTablet;
        public boolean tv;
        /** Battery saver on. */
        public boolean lpm;
        /** Free and total bytes of the data partition. */
        public long fs;
        public long tds;
        public final MemoryInfo memoryInfo = new MemoryInfo();
        /** Network subtype of the active connection (TelephonyManager.NETWORK_TYPE_*), -1 none. */
        public int rat = -1;
        public float xdpi;
        public float ydpi;
        public double screenSizeIn;
        /** Font scale. */
        public float font;
        /** Boot time, ms since the epoch. */
        public long btMs;
        /** WebView version code, 0 unknown. */
        public int wvvc;
        /** Screen orientation, "portrait" or "landscape"; null when undefined. */
        public String so;
        /** Display density and refresh rate (Hz); 0 when unknown. */
        public float da;
        public float dm;
        public String userAgent;
        /** Ad-tracking state from an ad-tracking provider; null: none on this device (needs Play services). */
        public AdTrackingInfo adTrackingInfo;
        /** Headphones plugged in; null = unknown. */
        public Boolean huc;
        /** Music muted; null = unknown. */
        public Boolean aru;
        /** Do not disturb on; null = unknown. */
        public Boolean dns;
        /** Default input method (keyboard). */
        public String kb;
    }

    /** Memory in bytes: available, total, low-memory threshold, and whether it is low. */
    public static class MemoryInfo {
        public long fm;
        public long tm;
        public long lmt;
        public boolean lm;
    }

    public static class AdTrackingInfo {
        public int act;
        public int acm;
    }

    public static class AdvertisingInfo {
        public String idfa;
        /** Limit ad tracking on. */
        public boolean dnt;
    }
}
