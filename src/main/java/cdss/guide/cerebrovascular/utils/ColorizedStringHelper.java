/*
 * Colors every case-insensitive occurrence of one search word inside a string, then sets the
 * result on a TextView. The word is fixed at construction and compiled as a regular expression, so
 * any metacharacters in it act as pattern syntax. Callers either get the orange resource or pass
 * their own color resource id.
 */
package cdss.guide.cerebrovascular.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import cdss.guide.cerebrovascular.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorizedStringHelper {

    private String mTargetWord;
    private Context mContext;
    @ColorRes
    private static final int mDefaultColor = R.color.orange;

    public ColorizedStringHelper(Context context, String word) {

        mContext = context;
        mTargetWord = word;
    }

    private Matcher getKeywordMatcher(String value) {

        // The pattern is recompiled on every call from the stored word.
        return Pattern.compile(mTargetWord, Pattern.CASE_INSENSITIVE).matcher(value);
    }

    private Spannable getSpannable(String value, @ColorRes int color) {

        Matcher matcher = getKeywordMatcher(value);
        Spannable sb = new SpannableString(value);

        // Each match gets its own span. For example, the word "ct" in "CT and ct" colors offsets
        // 0–2 and 7–9. With EXCLUSIVE_EXCLUSIVE, text typed at a span's edges is not colored.
        while (matcher.find()) {
            // The color resource id is resolved to a color int once per match.
            sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    private Spannable getKeywordColorizedString(String value) {
        return getSpannable(value, R.color.orange);
    }

    private Spannable getKeywordColorizedString(String value, @ColorRes int color) {
        return getSpannable(value, color);
    }

    public void setColorizedSpannableToTextView(TextView textView, String value) {
        // SPANNABLE buffer type keeps the color spans on the TextView's text.
        textView.setText(getKeywordColorizedString(value), TextView.BufferType.SPANNABLE);
    }

    public void setColorizedSpannableToTextView(TextView textView, String value, @ColorRes int color) {
        textView.setText(getKeywordColorizedString(value, color), TextView.BufferType.SPANNABLE);
    }

}
