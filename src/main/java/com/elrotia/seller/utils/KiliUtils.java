/*
 * Static helper methods for the seller app, holding no state of their own. The active region
 * reported by AreaConfig picks the web-page host, the API site code, the old API host and the
 * display time zone, while the logged-in Account's country picks the currency prefix. Most
 * string-taking helpers run their input through isEmpty first, so null, "" and the text "null"
 * behave alike. The clipboard, channel, call and image helpers reach the app through
 * KiliApplication.getInstance() instead of a passed context. Constant supplies the debug switch
 * and the cache directory paths.
 */
package com.elrotia.seller.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.AreaConfig;
import com.elrotia.seller.view.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KiliUtils {

    /**
     * The switch reads the logged-in account's country; a null country or a missing account throws
     * inside the try and is caught, and any unmatched country also falls through to the
     * single-space result.
     */
    public static String getCurrencySign() {
        try {
            switch (Account.getLoginAccount().country) {
                case "Kenya":
                    return "KSh ";
                case "Uganda":
                    return "UGX ";
                case "Nigeria":
                    return "₦ ";
                case "Test":
                    return "RMB ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " ";
    }

    /**
     * Prepends the region's mobile web host to the suffix; an empty suffix, or no matching region,
     * gives "".
     */
    public static String getH5Url(String h5UrlSuffix) {
        if (!KiliUtils.isEmpty(h5UrlSuffix)) {
            if (AreaConfig.isTest())
                return "http://m.test-market.example/test" + h5UrlSuffix;
            else if (AreaConfig.isKenya())
                return "https://m.market.example/kenya" + h5UrlSuffix;
            else if (AreaConfig.isNigeria())
                return "https://m.market.example/nigeria" + h5UrlSuffix;
            else if (AreaConfig.isUganda())
                return "https://m.market.example/uganda" + h5UrlSuffix;
        }
        return "";
    }

    /**
     * Every occurrence of "siteCode" in the suffix becomes the region's two-letter code, with the
     * Test region sharing Kenya's "ke"; for example "/siteCode/orders" in Nigeria becomes the base
     * URL plus "/ng/orders". With no matching region the result stays "".
     */
    public static String getApiUrl(String urlSuffix) {
        String url = "";
        if (!KiliUtils.isEmpty(urlSuffix)) {
            if (AreaConfig.isTest() || AreaConfig.isKenya()) {
                url = KiliUtils.getApiBaseUrl() + urlSuffix.replace("siteCode", "ke");
            } else if (AreaConfig.isNigeria()) {
                url = KiliUtils.getApiBaseUrl() + urlSuffix.replace("siteCode", "ng");
            } else if (AreaConfig.isUganda()) {
                url = KiliUtils.getApiBaseUrl() + urlSuffix.replace("siteCode", "ug");
            }
        }
        return url;
    }

    /**
     * Same region dispatch as getH5Url but onto the older per-country mobile hosts; empty suffix
     * or unknown region gives "".
     */
    public static String getOldApiUrl(String urlSuffix) {
        if (!KiliUtils.isEmpty(urlSuffix)) {
            if (AreaConfig.isTest())
                return "https://mobile.test-market.example" + urlSuffix;
            else if (AreaConfig.isKenya())
                return "https://mobile.market-ke.example" + urlSuffix;
            else if (AreaConfig.isNigeria())
                return "https://mobile.market-ng.example" + urlSuffix;
            else if (AreaConfig.isUganda())
                return "https://mobile.market-ug.example" + urlSuffix;
        }
        return "";
    }

    /**
     * Only the Test region uses the testing host; every other region shares the production base.
     */
    public static String getApiBaseUrl() {
        return AreaConfig.isTest() ? "http://api.testing.market.example" : "https://api.market.example";
    }

    /**
     * A context that is not an Activity has no task to start into, so the platform refuses the
     * start unless FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static void startAct(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    public static boolean isEmpty(CharSequence str) {
        // Besides null and zero length, the literal text "null" in any case (for example "NULL")
        // counts as empty, so values stringified from a missing field are treated as absent.
        if (null == str || str.length() == 0 || "null".equalsIgnoreCase(str.toString())) {
            return true;
        }
        return false;
    }

    public static boolean isMobile(String phone) {
        // Accepts exactly eleven digits starting with 1 and a second digit from 3, 4, 5, 7 or 8;
        // "13800000000" matches, while a leading "+" or spaces do not.
        Pattern p = Pattern.compile("^[1][34578][0-9]{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean isAppInstalled(Context mActivity, String packageName) {
        boolean result = false;
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is
            // caught, so the result stays false.
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            result = packageInfo != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersion(Context ctx) {
        String version = "";
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            // On any lookup failure the method returns "" instead of a name.
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        // -1 marks a failed lookup, since a real version code is positive.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public static String getPhoneBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDateTime(String time) {
        return formatDateTime("dd/MM/yyyy  HH:mm", time);
    }

    /**
     * Shared by the three formatters above and below: the input is epoch seconds as text,
     * multiplied by 1000 for Date. For "60" in Kenya or Test (Nairobi, UTC+3) the "dd/MM/yyyy
     * HH:mm" pattern gives "01/01/1970  03:01"; in Nigeria (Lagos, UTC+1) it gives "01/01/1970
     * 01:01". With no region matched the device zone is used.
     */
    private static String formatDateTime(final String pattern, final String time) {
        String dateTime = "";
        try {
            SimpleDateFormat sFormat = new SimpleDateFormat(pattern);
            if (AreaConfig.isKenya() || AreaConfig.isTest()) {
                sFormat.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
            } else if (AreaConfig.isNigeria()) {
                sFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
            } else if (AreaConfig.isUganda()) {
                sFormat.setTimeZone(TimeZone.getTimeZone("Africa/Kampala"));
            }
            Date date = new Date(Long.parseLong(time) * 1000);
            dateTime = sFormat.format(date);
        } catch (Exception e) {
            // Unparsable input such as "yesterday" is passed back unchanged; null, "" or "null"
            // instead yield "".
            if (!KiliUtils.isEmpty(time))
                return time;
            e.printStackTrace();
        }
        return dateTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate(String time) {
        return formatDateTime("dd/MM/yyyy", time);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDate(String time) {
        return formatDateTime("dd/MM HH:mm", time);
    }

    /**
     * Unlike formatDateTime this uses the device time zone; the separator is pasted into the
     * pattern, so "-" gives "dd-MM-yyyy" and any letters in it would be read as pattern letters.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate(String time, String separate) {
        String date = "";
        try {
            SimpleDateFormat sFormat = new SimpleDateFormat("dd" + separate + "MM" + separate + "yyyy");
            date = sFormat.format(new Date(Long.parseLong(time) * 1000));
        } catch (Exception e) {
            if (!KiliUtils.isEmpty(time))
                return time;
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime(String time) {
        String date = "";
        try {
            SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm:ss");
            date = sFormat.format(new Date(Long.parseLong(time) * 1000));
        } catch (Exception e) {
            if (!KiliUtils.isEmpty(time))
                return time;
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The "#,###" pattern keeps no decimals and rounds half-even: "1234567.5" becomes "1,234,568"
     * and "2.5" becomes "2"; the grouping mark follows the default locale. Empty or unparsable
     * input gives "0".
     */
    public static String formatPrice(String price) {
        try {
            if (!KiliUtils.isEmpty(price)) {
                DecimalFormat df = new DecimalFormat("#,###");
                return df.format(Double.parseDouble(price));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Decodes only these three HTML entities in the title; empty input gives "".
     */
    public static String formatTitle(String title) {
        String format = "";
        if (!KiliUtils.isEmpty(title)) {
            // "&amp;" is decoded first, so "&amp;quot;" ends up as a plain quote after the next
            // step.
            format = title.replaceAll("&amp;", "&");
            format = format.replaceAll("&quot;", "\"");
            format = format.replaceAll("&nbsp;", " ");
        }
        return format;
    }

    public static boolean checkLogin(Context ctx) {
        return false;
    }

    public static boolean isLogin() {
        return !KiliUtils.isEmpty("");
    }

    /**
     * 保存数据到本地文件
     */
    public static void save2Sd(String fileName, String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                if (Constant.DEBUG) {
                    File file = new File(Constant.CACHE_DIR, fileName);
                    if (file != null && file.exists()) {
                        if (file.length() > 500 * 1000) {
                            file.delete();
                        }
                    }
                    //append to the end
                    try (FileOutputStream outputStream = new FileOutputStream(file, true)) {
                        Date date = new Date();
                        String time = date.toLocaleString();
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (outputStream != null) {
                                // Each record is the local timestamp immediately followed by the
                                // message with no separator, then CRLF.
                                outputStream.write(time.getBytes());
                                outputStream.write(msg.getBytes());
                                outputStream.write("\r\n".getBytes());
                                outputStream.flush();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // 100px at density 3.0 gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 重启应用
     */
    public static void restartApplication(Context ctx) {
        final Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // CLEAR_TASK with NEW_TASK discards the existing task so the launcher activity starts over
        // as the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    public static boolean isEmail(String email) {
        String str = "(\\w|((\\w+.)+\\w+))+@(\\w+.)+\\w+";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static void fullScreen(Activity act) {
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setClipboard(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Uses the application context so callers need no Activity; before Honeycomb nothing
            // is copied and no toast is shown.
            ClipboardManager cmb = (ClipboardManager) KiliApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(value);
            ToastUtil.toast(R.string.text_clipboard);
        }
    }

    public static void initThirdApiKey() {
    }

    /**
     * add delete line in the target text
     */
    public static SpannableString addDeleteLine(String value) {
        SpannableString deleteLineSpan = new SpannableString(value);
        StrikethroughSpan sp = new StrikethroughSpan();
        // The strikethrough spans the whole string, from 0 to its length.
        deleteLineSpan.setSpan(sp, 0, deleteLineSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return deleteLineSpan;
    }

    /**
     * 添加下划线
     */
    public static void addUnderLine(TextView tv) {
        // setFlags replaces every paint flag with underline alone, which also clears
        // anti-aliasing, so it is switched back on right after.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    /**
     * 删除下划线
     */
    public static void delUnderLine(TextView tv) {
        // Clearing all flags removes the underline along with anti-aliasing, which the next line
        // restores.
        tv.getPaint().setFlags(0);
        tv.getPaint().setAntiAlias(true);
    }

    /**
     * 设置指定文字颜色
     */
    public static void setPartTextColor(TextView tv, String content, int start, int end, int color) {
        // start is inclusive and end exclusive, counted in characters of content: for "Total: 100"
        // with 7 and 10 only "100" turns coloured and bold. Out-of-range indexes make setSpan
        // throw, and the catch then shows the plain content.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            builder.setSpan(colorSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
            tv.setText(content);
        }
    }

    /**
     * 文字下划线
     */
    public static void setTextUnline(TextView tv, String text) {
        // The text is parsed as HTML, so markup or entities inside it are interpreted, not shown
        // literally.
        tv.setText(Html.fromHtml("<u>" + text + "</u>"));
    }

    /**
     * 隐藏输入法
     */
    public static void hideInputMode(Activity activity, boolean flag) {
        // true hides the keyboard and false forces it open; either way nothing happens when no
        // view has focus.
        if (flag) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
            }
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    public static void createCacheDir() {
        // "mounted" is the MEDIA_MOUNTED state, so the directories are made only while external
        // storage is available.
        if (("mounted").equals(Environment.getExternalStorageState())) {
            createDir(Constant.CACHE_DIR);
            createDir(Constant.CACHE_DIR_IMG_UPLOADING);
        }
    }

    /**
     * mkdirs also creates missing parent directories; the outcome is only logged, never returned.
     */
    private static void createDir(String path) {
        File destDir = new File(path);
        if (destDir.exists()) {
            LogUtils.e(path + "已存在");
        } else {
            if (destDir.mkdirs()) {
                LogUtils.e(path + "创建成功");
            } else {
                LogUtils.e(path + "创建失败");
            }
        }
    }

    /**
     * Channel Name resource
     */
    public static String getChannel() {
        String ret = "";
        try {
            // Reads the KILI_CHANNEL meta-data entry from the manifest; if there is no meta-data
            // bundle the call throws, is caught, and "" is logged and returned.
            ApplicationInfo appInfo = KiliApplication.getInstance().getPackageManager()
                    .getApplicationInfo(KiliApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getString("KILI_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("KILIChannel: " + ret);
        return ret;
    }

    /**
     * share
     */
    public static void share(Context context, String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        // The chooser lets the user pick the target app under the "Share To" title.
        context.startActivity(Intent.createChooser(shareIntent, "Share To"));
    }

    //call phone
    @SuppressLint("MissingPermission")
    public static void callPhone(String phoneNumber) {
        try {
            // ACTION_CALL dials at once and needs CALL_PHONE; both intents get NEW_TASK because
            // they start from the application context.
            Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            telIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int permission = ActivityCompat.checkSelfPermission(KiliApplication.getInstance(), Manifest.permission.CALL_PHONE);// 检查权限

            // Without the permission the user is sent to this app's details page in system
            // settings to grant it; Froyo and older use the legacy settings component instead.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.toast("You need to allow phone permission please.");
                Intent localIntent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", KiliApplication.getInstance().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName",
                            KiliApplication.getInstance().getPackageName());
                }
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KiliApplication.getInstance().startActivity(localIntent);
            } else {
                KiliApplication.getInstance().startActivity(telIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查权限
     */
    public static boolean isNoPhonePermission(Activity act) {
        // Returns true while CALL_PHONE is missing and, on Marshmallow and later, requests it with
        // request code 801, which the activity's permission-result callback receives; returns
        // false once granted.
        boolean boo = true;
        int permission = ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE);// 检查权限
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.toast("Permission Request");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                act.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        801);
            }
            boo = true;
        } else {
            boo = false;
        }
        return boo;
    }

    /**
     * 判断某个类 主Activity是否在运行
     */
    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近运行的10个任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 设置默认语言为英语
     */
    public static void setDefaultLanguage(Context ctx) {
        String languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = ctx.getResources().getConfiguration();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        config.locale = Locale.ENGLISH;
        ctx.getResources().updateConfiguration(config, metrics);
    }

    // add the img at front of string
    public static void addStartTextImage(String text, TextView textView, int img) {
        // The image span covers only the first space (0 to 1), so the second space keeps a gap
        // between image and text.
        SpannableString spanString = new SpannableString("  " + text);//two blank for drawable position or will be behind the image
        Bitmap drawable = BitmapFactory.decodeResource(KiliApplication.getInstance().getResources(), img);
        ImageSpan imageSpan = new ImageSpan(KiliApplication.getInstance(), drawable);
        spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    /**
     * 点击头部回退按钮
     */
    public static void initTitle(final Activity act, int res) {
        ImageView iv_back = act.findViewById(R.id.iv_back);
        TextView tv_title = act.findViewById(R.id.tv_title);
        tv_title.setText(act.getResources().getString(res));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });

    }

    /**
     * 点击头部回退按钮
     */
    public static void initTitle(final Activity act, String title) {
        ImageView iv_back = act.findViewById(R.id.iv_back);
        TextView tv_title = act.findViewById(R.id.tv_title);
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });

    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 25dp is the fallback, e.g. 50px at density 2; the system "status_bar_height" dimension
        // replaces it whenever it exists.
        int result = KiliUtils.dip2px(context, 25);//初始化状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * init xlistview refresh time
     */
    public static void setRefreshTime(XListView xListView) {
        // "hh" is 12-hour with no AM/PM marker, so 15:30:00 shows as "03:30:00"; the device time
        // zone is used.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        String updateTime = sdf.format(new Date(System.currentTimeMillis()));
        xListView.setRefreshTime(updateTime);
    }

    //show goods_logistics_type icon
    public static void showGoodsLogisticsType(ImageView iv, String type) {
        // Only "0", "1" and "2" choose an icon; any other value leaves the ImageView's current
        // image unchanged.
        if (!KiliUtils.isEmpty(type)) {
            switch (type) {
                case"0":
                    iv.setImageResource(R.drawable.ic_express_ds);
                    break;
                case"1":
                    iv.setImageResource(R.drawable.ic_express_fbk);
                    break;
                case"2":
                    iv.setImageResource(R.drawable.ic_express_gs);
                    break;
            }
        }
    }
}
