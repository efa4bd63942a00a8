package app.speech;

/**
 * The speech dialog's texts for traditional Chinese. The project holds no traditional texts, so
 * these are the simplified Chinese ones.
 */
public class TraditionalChineseSpeechStrings {
    public static String[] uiLabels = ChineseSpeechStrings.uiLabels;
    public static String[] errorMessages = ChineseSpeechStrings.errorMessages;
    public static String[] errorTitles = ChineseSpeechStrings.errorTitles;
}
