/*
 * One precompiled pattern is shared by every call, and isHtml needs only a single match anywhere
 * in the text.
 */
package util;

import java.util.regex.Pattern;

/**
 * Tells text that carries HTML markup, to be rendered as HTML, from plain text.
 */
public class DetectHtmlNewData {

    /**
     * An opening, closing or self-closing tag such as <b>, </p> or <br/>, a comment, or a named or
     * numeric entity such as &amp; or &#39;. A lone "<" or "<3" is not a tag.
     */
    private static final Pattern HTML_PATTERN = Pattern.compile(
            "</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>|<!--.*?-->|&([a-zA-Z]+|#[0-9]+|#x[0-9a-fA-F]+);",
            Pattern.DOTALL);

    /**
     * True when the text holds at least one tag, comment or entity; false for null.
     */
    public static boolean isHtml(String text) {
        // For example "Tom & Jerry" and "2 < 3" give false, while "a<b>c" and "&amp;" give true.
        return text != null && HTML_PATTERN.matcher(text).find();
    }
}
