/*
 * Splits the pattern at every separator character and colours the pieces alternately, starting
 * with the outer colour, with each piece's colour held in its own span.
 */
package com.evratix.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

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
        // The separator's characters form a character class, so each one splits: 'a{b}c' gives
        // 'a', 'b', 'c'. The -1 limit keeps trailing empty pieces. Both colours start at 0, which
        // is fully transparent, until set.
        String[] parts = mPattern.split("[" + Pattern.quote(withSeparator) + "]", -1);
        for (int i = 0; i < parts.length; i++) {
            // Odd indices fall between separators; unbalanced or nested separators just keep
            // alternating.
            builder.append(parts[i], new ForegroundColorSpan(i % 2 == 1 ? innerColor : outerColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
