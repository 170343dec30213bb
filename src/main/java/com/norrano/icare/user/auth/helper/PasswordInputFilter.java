/*
 * Rebuilds each edit from its allowed characters, then trims it to the room left in the field.
 */
package com.norrano.icare.user.auth.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a password to at most 20 letters, digits and ASCII symbols; anything else typed is dropped.
 */
public class PasswordInputFilter implements InputFilter {

    private static final int MAX_LENGTH = 20;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Only codes 33 to 126 pass, so spaces, control characters and non-ASCII are dropped.
            if (c > ' ' && c < 127) {
                kept.append(c);
            }
        }
        // Room counts the text kept outside the replaced range: with 18 characters and nothing
        // replaced, room is 2, and pasting "abc" keeps "ab".
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        String result = kept.length() > room ? kept.substring(0, room) : kept.toString();
        // Null tells the framework to accept the source unchanged, which applies only when nothing
        // was dropped.
        return result.length() == end - start ? null : result;
    }
}
