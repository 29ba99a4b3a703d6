package com.dralatro.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤 emoji: drops characters outside the Basic Multilingual Plane (surrogate pairs), the
 * dingbat and miscellaneous symbol blocks and the variation selectors, which the watch cannot
 * show. Everything else, Chinese included, passes.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmojiChar(c)) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        return changed ? kept.toString() : null;
    }

    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3;
    }
}
