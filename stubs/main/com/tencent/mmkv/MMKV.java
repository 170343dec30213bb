package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Tencent MMKV: the served aar carries native code that the JVM cannot load.
 * Only the call the app makes: initialize picks the root folder of the key-value files.
 */
public class MMKV {

    private static String rootDir;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
