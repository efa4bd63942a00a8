/*
 * Holds the US English versions of the speech string tables, chosen by SpeechMessages when its
 * locale equals Locale.US. Entries must keep the same order and count as the Chinese arrays of the
 * same name, because callers pass one index no matter the language. A row added to one table
 * without the matching row in the other shifts every later meaning.
 */
package app.speech;

/**
 * The error message table has 72 entries covering codes 1 to 71. Entry 0 is empty and is never
 * returned, because getErrorMessage only accepts codes from 1 up.
 */
public class EnglishSpeechStrings {

    /**
     * Fourteen dialog strings: an HTML anchor, its bare link target, button captions, then two
     * newline-separated usage tips, the second of which omits the fourth tip.
     */
    public static String[] dialogTexts = new String[]{
            "Powered by <a href=\"http://dev.voicecloud.cn/msc/help.html\">iFLYTEK</a> ",
            "http://dev.voicecloud.cn/msc/help.html",
            "I know",
            "Details",
            "Cancel",
            "Done",
            "Settings",
            "More",
            "Restart",
            "Retry",
            "Replay",
            "Request result",
            "1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n4.Severel words can be once",
            "1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n",
    };

    /**
     * Eight status labels that getUiLabel reads by indexes 0 to 7; the Chinese table must carry
     * the same meaning at each position.
     */
    public static String[] uiLabels = new String[]{
            "Help", "Connecting server...", "Speak now", "Getting result...", "Getting audio...", "Error", "iFLYTEK TTS",
            "Uploading data",
    };

    // 错误码
    public static String[] errorMessages = new String[]{
            "",
            "Network failure",
            "Access result timeout",
            "Invalid network connection",
            "Permission denied",
            "Invalid result",
            "Connect to server failed",
            "Invalid parameter",
            "Unexpected error",
            "Recording failed",
            "No match",
            "No speech detected",
            "Coding error",
            "Invalid text",
            "Open file failed",
            "Audioplayer error",
            "Out of memory",
            "Text overflow",
            "Login check failed",
            "Network is busy",
            "Invalid data",
            "Invalid grammar",
            "Local resource failed",
            "invalid user",
            "invalid password",
            "Permission denied VoiceApp",
            "Browser not installed",
            "engine busy,please wait",
            "engine init fail",
            "engine not installed",
            "local engine error",
            "script error",
            "invalid authorization",
            "No picture detected",
            "Picture no content",
            "Silent or low volume",
            "Noisy or short audio",
            "Not paper data",
            "Wrong paper content",
            "Wrong audio format",
            "Other data exception",
            "Wrong paper format",
            "Exist unlisted word",
            "Face not detected",
            "Face inclined to left",
            "Face inclined to right",
            "Face clockwise rotated",
            "Face anti-clockwise rotated",
            "Wrong image size",
            "Abnormal illumination",
            "Face occultation",
            "Invalid model",
            "Illegal input type",
            "Incomplete input",
            "Too much input data",
            "Kernel exception",
            "Rgn exceeded 9",
            "Truncated sonic wave",
            "Too much noise",
            "Low volume",
            "Zero audio",
            "Short audio",
            "Mismatching audio",
            "No enough audio",
            "Model not found",
            "Model is creating",
            "Already existed",
            "Group not existed",
            "Group is empty",
            "User not in group",
            "Overflow",
            "Unavailable authid",
    };

    /**
     * Position 0 is the title shown with an error code. Position 1 is also the fallback message
     * for codes outside 1 to 71.
     */
    public static String[] errorTitles = new String[]{
            "Error code", "Unexpected error"
    };
}
