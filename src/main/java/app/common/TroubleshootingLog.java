package app.common;

public class TroubleshootingLog
{
    /**
     * File name is fixed; only the name is held here, not the file.
     */
    public static String logFileName;
    /**
     * Folder of the English tour screen audio inside the app's assets.
     */
    public static final String BASE_ASSETS_PATH_AUDIO_EN = "audio-en/";

    static {
        System.currentTimeMillis();
        logFileName = "Troubleshooting_Log.txt";
    }
}
