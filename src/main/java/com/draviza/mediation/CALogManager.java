package com.draviza.mediation;

import android.util.Log;

/**
 * The library's one logger: every adapter writes its lines through it to android.util.Log, tagged
 * with the adapter's class name.
 */
public class CALogManager {

    private static CALogManager _instance = null;

    public enum LogType {
        INFO,
        WARNING
    }

    public static CALogManager Instance() {
        if (_instance == null) {
            _instance = new CALogManager();
        }
        return _instance;
    }

    public void Log(LogType logType, String className, String method, String message, String value) {
        String line = method + " : " + message + " " + value;
        if (logType == LogType.WARNING) {
            Log.w(className, line);
        } else {
            Log.i(className, line);
        }
    }
}
