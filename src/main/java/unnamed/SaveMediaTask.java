/*
 * Permission callback that, once granted, writes the given bytes or source file into a videos
 * directory on shared storage, optionally announces it to the media scanner, and reports the saved
 * file. onGranted derives the target directory from the app's external files path, picks a file
 * name and hands both to MediaSaver; onResult always receives either the file's Uri and File or
 * two nulls. Refusal and denial only log an analytics event and run the optional onDenied
 * callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the given data as a video file in external storage and reports the result.
 */
public final class SaveMediaTask extends PermissionHelper.Callback {
    public final boolean granted;
    public final BaseActivity context;
    public final byte[] bytes;
    public final File sourceFile;
    public final boolean saveToGallery;
    public final String fileName;
    public final boolean externalStorage;
    public final String subDir;
    public final Function2<Uri, File, Unit> onResult;
    public final Function0<Unit> onDenied;

    @Override
    public void onGranted() {
        // The event with true is sent only when granted was false at construction.
        if (!granted) {
            new AnalyticsEvent4(true, 0).dispatchEvent();
        }
        MediaSaver saver = MediaSaver.INSTANCE;
        Context context = this.context;
        byte[] bytes = this.bytes;
        File sourceFile = this.sourceFile;
        boolean saveToGallery = this.saveToGallery;
        String fileName = this.fileName;
        boolean externalStorage = this.externalStorage;
        MediaFormats.Format format = MediaFormats.detectFormat(MediaFormats.INSTANCE, sourceFile, null, 2);
        // When format detection on the source file returns null, the MP4 extension is used.
        String extension = (format == null ? MediaFormats.Format.MP4 : format).extension;
        String subDir = this.subDir;
        File file = null;
        // Nothing is written unless an external or gallery save was asked for and there is data to
        // save; otherwise file stays null and onResult gets nulls.
        if ((externalStorage || saveToGallery) && (bytes != null || sourceFile != null)) {
            try {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    String absolutePath = externalFilesDir.getAbsolutePath();
                    // cut the path from two directories above the package directory on
                    String regex = "/[^/]*/[^/]*/" + StringReplacer.replace("com.example.app", ".", "\\.", false, 4) + ".*$";
                    Pattern pattern = Pattern.compile(regex);
                    // E.g. /storage/emulated/0/Android/data/com.example.app/files loses
                    // /Android/data/com.example.app/files, leaving /storage/emulated/0 as the
                    // root.
                    String storageRoot = pattern.matcher(absolutePath).replaceAll("");
                    // Takes element 2 of the package name split on dots ("app" here), so the
                    // directory is root/example/app/videos, plus /subDir when subDir is non-empty.
                    File videoDir = (subDir == null || subDir.length() == 0)
                            ? new File(storageRoot + "/example/"
                            + StringSplitter.split("com.example.app", new String[]{"."}, false, 0, 6).get(2) + "/videos")
                            : new File(storageRoot + "/example/"
                            + StringSplitter.split("com.example.app", new String[]{"."}, false, 0, 6).get(2) + "/videos/" + subDir);
                    // A caller-given name wins; otherwise MediaSaver builds one, and a null result
                    // skips the write.
                    if (fileName != null || (fileName = saver.buildFileName(bytes, sourceFile, extension)) != null) {
                        file = saver.writeFile(bytes, sourceFile, new File(videoDir, fileName));
                        // The media scanner broadcast runs only for gallery saves and only when
                        // writeFile returned a file.
                        if (file != null && saveToGallery) {
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(file));
                            context.sendBroadcast(intent);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write is reported like any other failure, as two nulls.
                file = null;
            }
        }
        if (file != null) {
            onResult.invoke(Uri.fromFile(file), file);
        } else {
            onResult.invoke(null, null);
        }
    }

    @Override
    public void onRefused() {
        new AnalyticsEvent4(false, 0).dispatchEvent();
        // onDenied is optional; without it a refusal only logs the event.
        if (onDenied != null) {
            onDenied.invoke();
        }
    }

    @Override
    public void onDenied(ArrayList<String> denied) {
        Intrinsics.checkNotNullParameter(denied, "denied");
        new AnalyticsEvent4(false, 0).dispatchEvent();
        if (onDenied != null) {
            onDenied.invoke();
        }
    }

    public SaveMediaTask(boolean granted, BaseActivity context, byte[] bytes, File sourceFile, boolean saveToGallery, String fileName, boolean externalStorage, String subDir, Function2<? super Uri, ? super File, Unit> onResult, Function0<Unit> onDenied) {
        super();
        this.granted = granted;
        this.context = context;
        this.bytes = bytes;
        this.sourceFile = sourceFile;
        this.saveToGallery = saveToGallery;
        this.fileName = fileName;
        this.externalStorage = externalStorage;
        this.subDir = subDir;
        this.onResult = (Function2<Uri, File, Unit>)onResult;
        this.onDenied = onDenied;
    }
}
