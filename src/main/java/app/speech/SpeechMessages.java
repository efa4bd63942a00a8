/*
 * Resolves speech UI strings by index. Each getter picks the English table when currentLocale
 * equals Locale.US, the traditional Chinese table for Locale.TRADITIONAL_CHINESE and the
 * simplified Chinese table otherwise, then checks the index against that table's bounds.
 */
package app.speech;

import java.util.Locale;

public class SpeechMessages {

    private static Locale currentLocale = Locale.CHINA;

    public static String getErrorMessage(int code) {
        String[] messages = ChineseSpeechStrings.errorMessages;
        if (currentLocale.equals(Locale.US))
            messages = EnglishSpeechStrings.errorMessages;
        else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE))
            messages = TraditionalChineseSpeechStrings.errorMessages;

        // Code 0, negative codes and codes past the end, such as 72 in a 72-entry table, fall back
        // to errorTitles[1] in the same language.
        if (code > 0 && code < messages.length) {
            return messages[code];
        }
        return getErrorTitle(1);
    }

    public static String getErrorTitle(int type) {
        String[] titles = ChineseSpeechStrings.errorTitles;
        if (currentLocale.equals(Locale.US))
            titles = EnglishSpeechStrings.errorTitles;
        else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE))
            titles = TraditionalChineseSpeechStrings.errorTitles;
        // Out-of-range indexes give an empty string rather than throwing.
        if (type >= 0 && type < titles.length) {
            return titles[type];
        }
        return "";
    }


    public static String getUiLabel(int type) {
        String[] uiStrings = ChineseSpeechStrings.uiLabels;
        if (currentLocale.equals(Locale.US))
            uiStrings = EnglishSpeechStrings.uiLabels;
        else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE))
            uiStrings = TraditionalChineseSpeechStrings.uiLabels;
        if (type >= 0 && type < uiStrings.length) {
            return uiStrings[type];
        }
        return "";
    }
}
