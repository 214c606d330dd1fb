/* Stand-in for mobile-ffmpeg's log level (see Config.java); the stand-in writes no ffmpeg log. */
package com.arthenica.mobileffmpeg;

public enum Level {
    AV_LOG_WARNING
}
