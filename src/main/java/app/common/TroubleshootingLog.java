package app.common;

public class TroubleshootingLog
{
    /**
     * File name is fixed; only the name is held here, not the file.
     */
    public static String logFileName;

    static {
        System.currentTimeMillis();
        logFileName = "Troubleshooting_Log.txt";
    }
}
