package helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/** Text with its web links made clickable. */
public class TextSpanUtils {

    public static SpannableString toSpannable(Context context, String text, boolean links) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (links) {
            Linkify.addLinks(span, Linkify.WEB_URLS);
        }
        return span;
    }

    /** A chat text with its links in the colour; emoji tags stay text (no emoji pictures here). */
    public static SpannableString buildEmojiText(Context context, String text, boolean isSmaller, int color) {
        SpannableString span = toSpannable(context, text, true);
        for (android.text.style.URLSpan url : span.getSpans(0, span.length(), android.text.style.URLSpan.class)) {
            span.setSpan(new android.text.style.ForegroundColorSpan(color), span.getSpanStart(url), span.getSpanEnd(url),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The text as a link to the url, in the colour. */
    public static CharSequence buildLinkText(String text, int color, String url) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new android.text.style.URLSpan(url), 0, span.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new android.text.style.ForegroundColorSpan(color), 0, span.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
