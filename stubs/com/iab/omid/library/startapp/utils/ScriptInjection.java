/*
 * Stand-in for the script-injection helper of the IAB Open Measurement SDK's ScriptInjector, as
 * bundled by an ad SDK (com.iab.omid.library.startapp, not served by any registry). Only the members
 * app.ads.util.injectScriptIntoHtml calls: the tag patterns, and injecting a script before or
 * after the first match of a tag that lies outside the excluded ranges (html comments).
 */
package com.iab.omid.library.startapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptInjection {
    public static final Pattern HEAD_START = Pattern.compile("<head(?!er)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HEAD_END = Pattern.compile("</head>", Pattern.CASE_INSENSITIVE);
    public static final Pattern BODY_START = Pattern.compile("<body\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern BODY_END = Pattern.compile("</body>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HTML_START = Pattern.compile("<html\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HTML_END = Pattern.compile("</html>", Pattern.CASE_INSENSITIVE);
    public static final Pattern DOCTYPE = Pattern.compile("<!doctype\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    private ScriptInjection() {
    }

    /**
     * Writes html with script put in front of the first match of tag into out; false, with out
     * left as it was, when no match lies outside the excluded ranges.
     */
    public static boolean injectBefore(String html, StringBuilder out, Pattern tag, String script, int[][] excluded) {
        int at = firstMatch(html, tag, excluded, false);
        if (at < 0) {
            return false;
        }
        out.append(html, 0, at).append(script).append(html, at, html.length());
        return true;
    }

    /**
     * As injectBefore, with the script put right after the match.
     */
    public static boolean injectAfter(String html, StringBuilder out, Pattern tag, String script, int[][] excluded) {
        int at = firstMatch(html, tag, excluded, true);
        if (at < 0) {
            return false;
        }
        out.append(html, 0, at).append(script).append(html, at, html.length());
        return true;
    }

    private static int firstMatch(String html, Pattern tag, int[][] excluded, boolean end) {
        Matcher matcher = tag.matcher(html);
        while (matcher.find()) {
            int start = matcher.start();
            boolean inside = false;
            for (int[] range : excluded) {
                if (start >= range[0] && start <= range[1]) {
                    inside = true;
                    break;
                }
            }
            if (!inside) {
                return end ? matcher.end() : start;
            }
        }
        return -1;
    }
}
