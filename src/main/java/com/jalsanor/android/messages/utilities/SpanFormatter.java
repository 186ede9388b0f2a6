package com.jalsanor.android.messages.utilities;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SpanFormatter {

    /**
     * Group 1 holds an explicit index ("2$") or "<" for the previous argument, group 2 holds flags
     * and width, and group 3 holds the conversion. A single t or T is allowed only with a
     * following letter.
     */
    public static final Pattern FORMAT_SEQUENCE =
            Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    /**
     * A replacement of String formatter. Be able to process Spannable string.
     * @param format the format string
     * @param args the arguments referenced by the format specifiers
     * @return A Spanned CharSequence that has been substituted from the format
     *      string and arguments.
     */
    public static SpannedString format(final CharSequence format, final Object... args) {
        int cursor = 0;
        int argAutoIndex = -1;
        final Locale l = Locale.getDefault();
        final SpannableStringBuilder lastText = new SpannableStringBuilder(format);

        while (cursor < lastText.length()) {
            // The matcher is rebuilt on each pass because the replace below changes the text.
            final Matcher matcher = FORMAT_SEQUENCE.matcher(lastText);
            if (!matcher.find(cursor)) {
                break;
            }
            final int matchStart = matcher.start();
            final int matchEnd = matcher.end();
            final String argument_index = matcher.group(1);
            final String flags = matcher.group(2);
            final CharSequence substitution;

            switch(matcher.group(3)) {
                // %n and %% use no argument.
                case "n":
                    substitution = "\n";
                    break;
                case "%":
                    substitution = "%";
                    break;
                default:
                    final int givenArgIndex;
                    if (argument_index.equals("")) {
                        // The auto index starts at -1, so the first plain specifier takes args[0].
                        givenArgIndex = ++argAutoIndex;
                    } else if (argument_index.equals("<")) {
                        // "<" reuses the last auto-indexed argument; before any of them it gives
                        // -1 and the lookup throws.
                        givenArgIndex = argAutoIndex;
                    } else {
                        // The index is 1-based: "2$" selects args[1].
                        givenArgIndex = Integer.parseInt(argument_index.substring(0, argument_index.length() - 1)) - 1;
                    }
                    // Too few arguments throws ArrayIndexOutOfBoundsException.
                    final Object outerSpan = args[givenArgIndex];
                    // Spanned arguments of %s are inserted as they are to keep their spans
                    if (matcher.group(3).equals("s") && outerSpan instanceof Spanned) {
                        substitution = (Spanned) outerSpan;
                    } else {
                        substitution = String.format(l, "%" + flags + matcher.group(3), outerSpan);
                    }
                    break;
            }
            lastText.replace(matchStart, matchEnd, substitution);
            // Scanning resumes after the inserted text, so an argument containing "%d" is not
            // formatted again.
            cursor = matchStart + substitution.length();
        }
        return new SpannedString(lastText);
    }


}
