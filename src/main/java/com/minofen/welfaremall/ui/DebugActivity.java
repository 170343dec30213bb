package com.minofen.welfaremall.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The developers' debug screen; its tools are not part of this build.
 */
public class DebugActivity extends AppCompatActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        // A non-activity context needs a new task to start an activity, or Android throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
