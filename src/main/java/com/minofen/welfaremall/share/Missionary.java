/*
 * Builds one plain-text share intent from a ShareParam and opens the system chooser, titled with
 * the share title. The outcome goes to an optional listener.
 */
package com.minofen.welfaremall.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.norrano.icare.app_api.share.ShareListener;
import com.norrano.icare.app_api.share.ShareParam;

/**
 * Shares through Android's share sheet: the title, the text and the link as plain text.
 */
public class Missionary {

    public void share(Activity activity, ShareParam param, ShareListener listener) {
        StringBuilder text = new StringBuilder();
        // Joins content and URL with a newline and skips empty parts. Content "Hi" with url "u"
        // gives "Hi\nu"; an empty content gives just "u".
        for (String part : new String[]{param.content, param.url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param.title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, param.title));
            // Success here means the chooser opened, not that the user picked an app.
            if (listener != null) listener.onShareSuccess();
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onShareFailed(e.getMessage());
        }
    }
}
