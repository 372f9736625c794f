// Stand-in for HtmlTextView (library not served), written from the app's calls: a TextView whose
// setHtml shows the HTML rendered, links made clickable.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Null shows nothing. The blank lines that closing block tags leave at the end are dropped.
    public void setHtml(String html) {
        if (html == null) {
            setText("");
            return;
        }
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        int end = spanned.length();
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) end--;
        setText(spanned.subSequence(0, end));
        // Only text with links takes touches, so a plain text leaves taps to its parent.
        if (spanned.getSpans(0, end, URLSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        } else if (getMovementMethod() instanceof LinkMovementMethod) {
            setMovementMethod(null);
        }
    }
}
