package cool.score.android.model;

/**
 * Search results mark the matched words with &lt;em&gt;...&lt;/em&gt;; toHtml turns those marks into the
 * red font the result lists use (the same colour as TextFormatter.buildHighlightedText), ready for
 * Html.fromHtml.
 */
public class HtmlHelper {

    public static String toHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("<em>", "<font color=#ff2121>").replaceAll("</em>", "</font>");
    }
}
