/*
 * Records uncaught exceptions and ends the process. Setup must call init() with a Context before
 * any crash, since both save paths read it. When Constant.DEBUG is true, the stack trace plus
 * every Build field is logged and written to log.txt. Otherwise an AppError with the trace and
 * device details goes to DbManager. uploadErrorInfo() later posts a stored error to the server and
 * clears the stored errors once the server accepts it.
 */
package com.elrotia.seller.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elrotia.seller.bean.AppError;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.NetCode;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class KiliCrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;

    private KiliCrashHandler() {
    }

    private static KiliCrashHandler handler;

    /**
     * Lazily creates the single instance on first call; every later call returns that same object.
     */
    public static KiliCrashHandler getMyCrashHandler() {
        if (handler == null) {
            handler = new KiliCrashHandler();
        }
        return handler;
    }

    /**
     * Must run before a crash, or both save paths fail when they read the context.
     */
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The debug flag picks the storage: a readable file in debug builds, or the database for
        // later upload otherwise.
        if (Constant.DEBUG) {
            saveToSd(ex);
        } else {
            saveToDb(ex);
        }
        //处理完相关的东西之后，把该应用进程杀死。
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Packs the full stack trace with the time in milliseconds, SDK level, version code, brand and
     * model as strings, so uploadErrorInfo can send them later.
     */
    private void saveToDb(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        AppError appError = new AppError();
        appError.setTime(System.currentTimeMillis() + "");
        appError.setAndVer(KiliUtils.getSdkVersion() + "");
        appError.setAppCode(KiliUtils.getVersionCode(context) + "");
        appError.setContent(stringWriter.toString());
        appError.setBrand(KiliUtils.getPhoneBrand());
        appError.setModel(KiliUtils.getPhoneModel());
        DbManager.saveError(appError);
    }

    private void saveToSd(Throwable ex) {
        StringBuilder builder = new StringBuilder();
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            builder.append(stringWriter.toString());
            // The flags only add detail to the returned PackageInfo; only its versionName is read
            // here.
            info = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES);
            builder.append("VersionCode = " + info.versionName);
            builder.append("\n");
            try {
                // 使用反射来收集设备信息.在Build类中包含各种设备信息,
                // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
                Field[] fields = Build.class.getDeclaredFields();
                // 遍历字段
                for (int i = 0; i < fields.length; i++) {
                    // 暴力反射 ,获取私有的信息
                    fields[i].setAccessible(true);
                    // 获取字段名
                    String name = fields[i].getName();
                    // Each Build field is read with a null receiver. If a read throws, the inner
                    // catch ends the loop early, yet the text gathered so far is still logged and
                    // saved.
                    builder.append(name + " = ");
                    // 获取字段值,关联到指定的对象上
                    String value = fields[i].get(null).toString();
                    builder.append(value);
                    builder.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same text goes to the log and then to log.txt.
            LogUtils.e("CrashInfo:", builder.toString());
            // 保存文件,设置文件名
            KiliUtils.save2Sd("log.txt",
                    "CrashInfo:" + builder.toString());
        } catch (Exception e) {
            // Any failure here is logged and swallowed, so the process is still killed afterwards.
            LogUtils.e("in crashHandler has exception too");
            e.printStackTrace();
        }
    }

    public static void uploadErrorInfo() {
        // Sends at most one stored error per call; when none is stored, no request is made.
        final AppError appError = DbManager.getError();
        if (appError != null) {
            Map<String, String> params = new HashMap<>();
            params.put("content", appError.getContent());
            params.put("brand", appError.getBrand());
            params.put("model", appError.getModel());
            params.put("app_code", appError.getAppCode());
            params.put("and_ver", appError.getAndVer());
            params.put("time", appError.getTime());
            KiliClient.post(false, "http://mobile.seller.example/index.php?act=app_error_log", params, null, new KiliCallBack() {
                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onResponse(KiliResponse response) {
                    // Only a NORMAL reply code clears the stored errors, and every stored error is
                    // cleared, not only the one sent; on failure or any other code the records
                    // stay for a later call.
                    if (response.code == NetCode.NORMAL) {
                        DbManager.delAllError();
                    }
                }
            });
        }
    }
}
