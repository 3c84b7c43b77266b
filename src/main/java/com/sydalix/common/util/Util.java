/*
 * Holds one Context in a static field set by init and uses it for resource, package, display and
 * broadcast lookups. Methods that read mContext throw NullPointerException if they run before
 * init, while those taking a Context or Activity argument work without it. Also converts units (dp
 * and sp to px, milliseconds to a clock string, horizontal to vertical field of view), adjusts
 * window and status-bar appearance, and maps the default Locale to the language codes the rest of
 * the program requests.
 */
package com.sydalix.common.util;

import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class Util {
    private static final String TAG=Util.class.getSimpleName();
    /**
     * Shared by every method that takes no Context; whatever init received stays reachable for the
     * life of the process.
     */
    private static Context mContext;

    public static String[] JSONArrayToStringArray(JSONArray jsonArray){
        // Null, not an empty array, is returned for a null or empty JSONArray.
        String[] stringArray = null;
        if(jsonArray!=null){
            int count = jsonArray.length();
            if(count>0){
                stringArray = new String[count];
                for(int i=0;i<jsonArray.length();i++){
                    stringArray[i]  = jsonArray.optString(i);
                }
            }
        }
        return stringArray;
    }
    public static float calculateFovy(float aspectRatio,float fovx)
    {
        // fovy = 2·atan(tan(fovx/2) / sqrt(aspect² + 1)); with aspect 1 and fovx 90, tan 45° = 1
        // divided by √2 ≈ 0.707, atan gives 35.26°, and the result is about 70.53°.
        float fovy = (float)Math.toDegrees((float)Math.atan(Math.tan(Math.toRadians(fovx / 2)) / Math.sqrt((aspectRatio * aspectRatio) + 1)) * 2);
        LogU.d("caculateFovy "+fovy);
        return fovy;
    }

    /**
     * bgColor is a color resource id resolved through getColorById, so init must have run first.
     */
    public static void changeStatusBar(Activity activity, int bgColor, boolean isDarkFont){
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getColorById(bgColor));
        // Each branch sets the visibility to a single flag, replacing any flags already set on the
        // decor view.
        if (isDarkFont)
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The first child of the content frame is told not to fit system windows, and its insets
        // are requested again so the new setting takes effect.
        ViewGroup contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }
    }

    /**
     * dp 转化成 px
     *
     * @param dpValue 单位是dp
     * @return 转化结果，单位是px
     */
    public static int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String generateTime(long time) {
        // Milliseconds below a second are dropped and hours are not wrapped at 24, so 3725000 ms
        // gives 01:02:05 and 90000000 ms gives 25:00:00.
        int totalSeconds = (int) (time / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 获取应用程序的版本
     *
     * @return 版本名
     */
    public static String getAppVersion(){
        String appVersion = "";
        try {
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Prefixed with v; an empty string means the package lookup failed.
            appVersion = "v" + pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    /**
     * 获取应用程序的版本号
     *
     * @return 版本号
     */
    public static int getAppVersionCode(){
        // 9999 is returned when the package cannot be found.
        int appVersion = 9999;
        try {
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            appVersion = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    /**
     *
     * App返回的版本号是x.x.x格式的，以点.分割，现在只获取前两位数字作为版本号，
     * 如版本："8.8.8"到app端则是"88"，如更到第四位或者更高，只会获取到前两位。
     * @return 两位整数值。
     */
    public static int getAppVersionNumber(){
        int appVersion = 0;
        try {
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String versionName = pinfo.versionName;
            if(versionName!=null){
                // Dots are removed and the first two digits kept: "8.8.8" gives 88, "1.10.2" gives
                // "1102" then 11, and "1" gives 1; a null or non-numeric name fails to parse and
                // leaves 0.
                versionName = versionName.replaceAll("\\.","");
                if(versionName.length()>=2){
                    versionName = versionName.substring(0,2);
                }
            }
            appVersion = Integer.parseInt(versionName);
        }catch (NumberFormatException e){
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    public static int getColorById(int resId) {
        return mContext.getResources().getColor(resId);
    }

    public static Context getContext() {
        return mContext;
    }

    public static int getDimenById(int resId) {
        return (int) mContext.getResources().getDimension(resId);
    }

    public static Drawable getDrawableById(int resId) {
        return mContext.getResources().getDrawable(resId);
    }

    public static int[] getDrawableResourceArrayById(int arrayId) {
        // The TypedArray must be recycled after reading; entries that are not resource references
        // come back as 0.
        TypedArray typedArray = mContext.getResources().obtainTypedArray(arrayId);
        int drawableCount = typedArray.length();
        int[] drawables = new int[drawableCount];

        for (int i = 0; i < drawableCount; i++) {
            drawables[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

        return drawables;
    }

    public static int[] getIntArray(int resId) {
        return mContext.getResources().getIntArray(resId);
    }

    /***
     * 判断语言环境是中文，还是英文，这里并不关系中文是我们支持的中文版本还是港台等繁体中文等。
     *
     * @return 语言代码 CN 、US
     */
    public static String getLanguageCode() {
        // Locale.toString gives forms like zh_CN, so a bare zh locale with no country contains
        // neither separator and maps to US.
        String language = Locale.getDefault().toString();
        if (language.toLowerCase().contains("zh_") || language.toLowerCase().contains("zh-")) {
            return "CN";   //  中文语言包
        } else {
            return "US"; // 英文语言包
        }
    }

    public static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getSize can leave out system decoration areas, unlike the getRealSize call in
        // isAllScreenDevice.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static String[] getStringArray(int resId) {
        return mContext.getResources().getStringArray(resId);
    }

    public static String getStringById(int resId) {
        return mContext.getResources().getString(resId);
    }

    public static String getStringByName(Context context, String name) {
        String packageName = context.getPackageName();
        String subName = "string/" + name;
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(subName, null, packageName);
        return context.getResources().getString(id);
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void init(Context context) {
        // Must be called before any method that reads mContext.
        mContext = context;
    }


    // 判断是否为全面屏设备：屏幕长宽比不小于1.97。

    public static boolean isAllScreenDevice(Context ctx) {
        if (Build.VERSION.SDK_INT < 21) return false;
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Display display = wm.getDefaultDisplay();

            Point point = new Point();
            // The real size includes system bars, and the shorter side is taken as width so the
            // ratio is the same in either orientation.
            display.getRealSize(point);

            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // A 1080×2340 screen gives about 2.17 and counts; a 1080×1920 screen gives about 1.78
            // and does not.
            if (height / width >= 1.97f) {
                return true;
            }
        }

        return false;
    }

    /***
     * 判断应用是否安装
     *
     * @param appPackage 应用包名
     * @return 是否安装
     */
    public static boolean isAppInstalled(String appPackage) {
        PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                // Installed names are lower-cased, so the argument is compared ignoring case.
                String pn = pInfo.get(i).packageName.toLowerCase(Locale.ENGLISH);
                if (pn.equalsIgnoreCase(appPackage)) {
                    return true;
                }
            }
        }

        return false;
    }

    /***
     * 只判断是不是中文语言环境，不判断是支持的中文版本或者繁体中文等不支持的
     *
     * @return 是否是中文环境
     */
    public static boolean isChineseEnvironment() {
        String language = Locale.getDefault().getLanguage();

        if (language != null) {
            language = language.toLowerCase();
            // Only the language part is checked, so any Chinese region or script counts.
            return language.contains("zh");
        }
        return false;
    }

    public static boolean isRotationLocked(Context context) {
        // Auto-rotate off (0) means locked; a missing setting also defaults to 0 and reads as
        // locked.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }
    /***
     * 判断只是是不是简体中文 zh-cn:
     *
     * @return 是否是简体中文环境
     */
    public static boolean isSimplifiedChineseEnvironment() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (language != null) {
            language = language.toLowerCase();
            country = country.toLowerCase();
            // Needs both zh and a country containing cn, so zh with no country gives false.
            return (language.contains("zh")
                    && (country.contains("cn")));
        }
        return false;
    }

    /***
     * 看设备终端解析网络返回数据所需使用的语言标记。 先看语言是否支持，不支持的语言都只会请求英文版本
     * 中文分 zh-cn, zh-tw, zh-hk, zh-hant。
     * 繁体中文包用ZH-TW
     *
     * @return 语言标记。
     */
    public static String parseNetworkLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        if (language != null) {
            language = language.toLowerCase();
            // Region tw or hk, or a script containing hant, selects ZH-TW, while another Chinese
            // locale such as zh_SG stays ZH-CN; the script check runs last, so zh_Hant with region
            // CN still gives ZH-TW.
            if (language.contains("zh")) {
                String country = Locale.getDefault().getCountry();
                String script = Locale.getDefault().getScript();
                String code = "ZH-CN";  // 大陆中文
                if (country != null) {
                    country = country.toLowerCase();
                    if (country.contains("tw") || country.contains("hk")) {
                        code = "ZH-TW";   //  港澳台用繁体中文处理
                    }
                }

                // 不管地区，只要语言里面有包含hant 就注意是繁体中文。
                if (script != null) {
                    script = script.toLowerCase();
                    if (script.contains("hant")) {
                        code = "ZH-TW";
                    }
                }
                return code;
            } else if (language.contains("en")) { // 英文
                return "EN-US";
            } else if (language.contains("ja")) { // 日语
                return "JA-JP";
            } else {  //其他语言，依然用英文。
                // Any language other than Chinese and Japanese maps to EN-US.
                return "EN-US";
            }
        } else {
            return language;
        }
    }

    /**
     * 刷新媒体文件资源库，以便此文件显示出来。
     *
     * @param srcFileName 更新的文件名。
     */
    @Deprecated
    public static void refreshAlbum(String srcFileName) {
        // Asks the media scanner to index the file at this path, sending the broadcast through the
        // stored context.
        Intent msgIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(srcFileName));
        msgIntent.setData(uri);
        mContext.sendBroadcast(msgIntent);
    }

   public static void setBackgroundAlpha(Activity activity ,float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1 turns dimming off; any other value also dims what lies behind the window.
        if (alpha == 1f){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * sp 转化成 px
     *
     * @param textSize 单位是sp
     * @return 转化结果，单位是px
     */
    public static int sp2px(float textSize) {
        // scaledDensity includes the user's font size setting, so the result follows it; rounding
        // works as in dp2px.
        float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (textSize * scale + 0.5f);
    }


}
