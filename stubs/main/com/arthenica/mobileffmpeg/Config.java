/*
 * Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg, which no registry serves), under
 * the member names the app's code calls (a: run ffmpeg, b: the last output, c: the statistics
 * callback). It does the work by the simplest means the host has: an ffmpeg run passes the video
 * through unchanged (its input, after -i, is copied to its output, the last argument), and an
 * ffprobe run reads the video stream's size and duration with MediaMetadataRetriever and prints
 * them as ffprobe's JSON.
 */
package com.arthenica.mobileffmpeg;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import unnamed.ProgressInfo;
import unnamed.ResultCallback2;

public final class Config {
    /** Receives the statistics of a run. */
    public static ResultCallback2 c;
    private static String lastOutput = "";

    /** Runs ffmpeg with these arguments; 0 on success. */
    public static int a(long executionId, String[] arguments) {
        List<String> args = Arrays.asList(arguments);
        int input = args.indexOf("-i");
        if (input < 0 || input + 1 >= args.size() - 1) {
            lastOutput = "no input or output";
            return 1;
        }
        File from = new File(args.get(input + 1));
        File to = new File(args.get(args.size() - 1));
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            lastOutput = e.toString();
            return 1;
        }
        ResultCallback2 callback = c;
        if (callback != null) {
            callback.onResult(new ProgressInfo(durationMillis(from.getPath()), 1.0, 0f, to.length(), 0));
        }
        lastOutput = "";
        return 0;
    }

    /** Runs ffprobe on the file after -i; 0 on success, with the JSON in b(). */
    public static int nativeFFprobeExecute(String[] arguments) {
        List<String> args = Arrays.asList(arguments);
        String path = args.get(args.indexOf("-i") + 1);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            lastOutput = "{\"streams\":[{\"codec_type\":\"video\",\"width\":" + width + ",\"height\":" + height
                    + ",\"duration\":\"" + durationMillis(path) / 1000.0 + "\"}]}";
            return 0;
        } catch (RuntimeException e) {
            lastOutput = e.toString();
            return 1;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                lastOutput = e.toString();
            }
        }
    }

    public static String b() {
        return lastOutput;
    }

    /** A copy ends at once, so there is no run to cancel. */
    public static void nativeFFmpegCancel(long executionId) {
    }

    public static void setLogLevel(Level level) {
    }

    private static int durationMillis(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                lastOutput = e.toString();
            }
        }
    }
}
