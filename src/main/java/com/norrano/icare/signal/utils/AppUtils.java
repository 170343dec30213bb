package com.norrano.icare.signal.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norrano.icare.signal.Engine;

import java.util.List;

/**
 * Facts about the installed app: its process, version and manifest meta-data.
 */
public class AppUtils {

    /** The name of the app process with this pid, or null when it is not one of the app's processes. */
    public static String getProcessName(int pid) {
        // Needs Engine.init to have run, or the null context throws here.
        ActivityManager am = (ActivityManager) Engine.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // The system may give null instead of a list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** A manifest meta-data value as text, or null when the key is absent. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Meta values that are not text go through String.valueOf, so an integer 5 gives "5".
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Treated like an absent key.
            return null;
        }
    }

    /** The app's version name, such as 4.9.3. */
    public static String getAppVersion() {
        Context context = Engine.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version, which getAppBaseVersion turns into "".
            return "";
        }
    }

    /** The version without build suffixes: 4.9.3-beta gives 4.9.3. */
    public static String getAppBaseVersion() {
        String version = getAppVersion();
        int end = 0;
        // Stops at the first character that is neither digit nor dot: "4.9.3-beta" stops at index
        // 5, giving "4.9.3"; a version starting with a letter gives "".
        while (end < version.length() && (Character.isDigit(version.charAt(end)) || version.charAt(end) == '.')) {
            end++;
        }
        return version.substring(0, end);
    }

    /** The text with "ZFL" (any case) replaced by the app's name. */
    public static String replaceZflByAppName(String text) {
        Context context = Engine.getInstance().getContext();
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // "(?i)" makes the match ignore case; the label is a regex replacement, so a "$" or "\" in
        // it is read specially.
        return text.replaceAll("(?i)zfl", name);
    }
}
