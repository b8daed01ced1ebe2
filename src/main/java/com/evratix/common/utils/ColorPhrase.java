package com.evratix.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Colours the parts between the separator's two characters inner, the rest outer.
 */
@Setter
@Accessors(fluent = true, chain = true)
public class ColorPhrase {
    private final String mPattern;
    private String withSeparator = "{}";
    private int innerColor;
    private int outerColor;

    private ColorPhrase(CharSequence pattern) {
        mPattern = pattern.toString();
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean inner = false;
        int start = 0;
        for (int i = 0; i <= mPattern.length(); i++) {
            char c = i < mPattern.length() ? mPattern.charAt(i) : withSeparator.charAt(inner ? 1 : 0);
            if (c == withSeparator.charAt(inner ? 1 : 0)) {
                int from = builder.length();
                builder.append(mPattern, start, i);
                builder.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), from, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inner = !inner;
                start = i + 1;
            }
        }
        return builder;
    }
}
