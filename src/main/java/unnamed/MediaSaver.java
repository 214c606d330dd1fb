/*
 * Saves media content, given as a byte array or a File, for a LockCheckActivity and reports the
 * outcome through onResult as a MediaStore Uri and a File. On Android Q and later it names the
 * content by its MD5 hash and detected extension, then may insert it into the shared video
 * collection, reusing a matching entry, and may copy it into the app's external DCIM/public
 * folder. Below Q it hands the same arguments to a permission request object. Other contexts get
 * (null, null), and every throwable leaves unchecked through sneakyThrow.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.netease.qin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import androidx.core.content.ContentValuesKt;
import kotlin.io.CloseableKt;

public final class MediaSaver {

    public static final MediaSaver INSTANCE = new MediaSaver();

    // Bits of defaultsMask select the default value for file (4), shouldSaveToAppDir (8),
    // shouldSaveToSystemGallery (0x10) and onPermissionDenied (0x100).
    public static void saveMedia(MediaSaver saver, Context c, byte[] bytes,
                                 File file,
                                 boolean shouldSaveToAppDir, boolean shouldSaveToSystemGallery,
                                 String title, String description, String rationale,
                                 Function0 onPermissionDenied, Function2 onResult, int defaultsMask) {
        // Wrapping the whole body lets checked exceptions such as IOException escape without a
        // throws clause.
        try {
            if ((defaultsMask & 4) != 0) {
                file = null;
            }
            if ((defaultsMask & 8) != 0) {
                shouldSaveToAppDir = false;
            }
            if ((defaultsMask & 0x10) != 0) {
                shouldSaveToSystemGallery = false;
            }
            if ((defaultsMask & 0x100) != 0) {
                onPermissionDenied = null;
            }

            Uri pres = null;
            File res = null;
            // Only a LockCheckActivity context leads to any saving or permission request.
            if (c instanceof LockCheckActivity) {
                LockCheckActivity activity = (LockCheckActivity) c;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    ImageFormatDetector.ImageFormat imageFormat =
                            ImageFormatDetector.detectFromFile(ImageFormatDetector.INSTANCE, file, null, 2);
                    // A null format falls back to MP4, so the suffix and MIME type below are
                    // always set.
                    if (imageFormat == null) {
                        imageFormat = ImageFormatDetector.ImageFormat.MP4;
                    }
                    String suffix = imageFormat.extension;
                    // The name comes from an MD5 of the file's content, so identical content
                    // always maps to the same name. It is null when both bytes and file are null;
                    // then nothing is saved and onResult receives (null, null).
                    String hashedFileName = saver.hashFileName(bytes, file, suffix);
                    if (hashedFileName != null) {
                        if (shouldSaveToSystemGallery) {
                            ContentResolver resolver = activity.getContentResolver();
                            // The video collection on the primary external volume is used for
                            // every detected format.
                            Uri videoCollection = MediaStore.Video.Media.getContentUri(
                                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                            );

                            // Looks up a row whose display name equals the hash name and whose
                            // owner is the hard-coded package; since the name follows the content,
                            // saving the same content twice reuses the first row instead of
                            // inserting again.
                            Cursor cursor = resolver.query(videoCollection, new String[]{MediaStore.Video.Media._ID},
                                    MediaStore.Video.Media.DISPLAY_NAME + " = ? AND " + MediaStore.Video.Media.OWNER_PACKAGE_NAME + " = ?",
                                    new String[]{hashedFileName, "com.netease.qin"},
                                    null);
                            Integer duplicateFileId = null;
                            if (cursor != null) {
                                try {
                                    // Only the first matching row's _ID is kept.
                                    if (cursor.moveToFirst()) {
                                        duplicateFileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    }
                                } catch (Throwable e) {
                                    // closeFinally closes the cursor and attaches any close
                                    // failure to e as suppressed before rethrowing.
                                    CloseableKt.closeFinally(cursor, e);
                                    throw e;
                                }
                                CloseableKt.closeFinally(cursor, null);
                            }
                            if (duplicateFileId != null) {
                                // A reused entry's Uri is the collection Uri with the row id
                                // appended as a path segment, e.g. id 42 adds /42.
                                pres = videoCollection.buildUpon().appendPath(duplicateFileId.toString()).build();
                            } else {
                                // Relative path Movies/Example_Videos on the shared volume.
                                String dirPath = StringConcat.concat(Environment.DIRECTORY_MOVIES,
                                        "/Example_Videos");
                                // IS_PENDING 1 keeps the new row hidden from other apps while its
                                // content is being written.
                                ContentValues values = ContentValuesKt.contentValuesOf(new Pair[]{
                                        new Pair<>(MediaStore.Video.Media.DISPLAY_NAME, hashedFileName),
                                        new Pair<>(MediaStore.Video.Media.RELATIVE_PATH, dirPath),
                                        new Pair<>(MediaStore.Video.Media.MIME_TYPE, imageFormat.mimeType),
                                        new Pair<>(MediaStore.Video.Media.IS_PENDING, 1)
                                });
                                pres = resolver.insert(videoCollection, values);
                                // insert can return null; then nothing is written and onResult
                                // receives a null Uri.
                                if (pres != null) {
                                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(pres, "w", null);
                                    if (pfd != null) {
                                        try {
                                            FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                                            try {
                                                // Bytes win over the file here; the file is read
                                                // whole into memory only when no bytes were given.
                                                byte[] tmp = bytes;
                                                if (tmp == null && file != null) {
                                                    tmp = kotlin.io.FilesKt.readBytes(file);
                                                }
                                                if (tmp != null) {
                                                    fos.write(tmp);
                                                }
                                            } catch (Throwable e) {
                                                CloseableKt.closeFinally(fos, e);
                                                throw e;
                                            }
                                            CloseableKt.closeFinally(fos, null);
                                        } catch (Throwable e) {
                                            CloseableKt.closeFinally(pfd, e);
                                            throw e;
                                        }
                                        CloseableKt.closeFinally(pfd, null);
                                    }
                                    // The same ContentValues is reused to clear IS_PENDING,
                                    // publishing the row; this also runs when no descriptor could
                                    // be opened.
                                    values.clear();
                                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                                    resolver.update(pres, values, null, null);
                                }
                            }

                        }

                        // The app-folder copy is independent of the gallery save, so both, one or
                        // neither can run.
                        if (shouldSaveToAppDir) {
                            File publicDcimDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "public");
                            File target = new File(publicDcimDir, hashedFileName + "." + suffix);
                            boolean isDir = true;
                            // A missing directory counts as usable when mkdirs succeeds or when it
                            // is a directory on the recheck; a SecurityException from mkdirs is
                            // swallowed and falls through to that recheck.
                            getExtFileList:
                            {
                                if (!publicDcimDir.isDirectory()) {
                                    try {
                                        if (publicDcimDir.mkdirs()) {
                                            break getExtFileList;
                                        }
                                    } catch (SecurityException e) {

                                    }
                                    isDir = publicDcimDir.isDirectory();
                                }
                            }

                            // copyFileTo can still return null, which then reaches onResult as the
                            // File.
                            if (isDir) {
                                res = saver.copyFileTo(bytes, file, target);
                            }
                        }
                    }
                    // Each of pres and res stays null when its branch was off or failed; both are
                    // null when no content was given.
                    onResult.invoke(pres, res);
                } else {
                    // Below Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE.
                    boolean granted = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    String confirmText = c.getString(R.string.confirm);
                    String cancelText = c.getString(R.string.cancel);
                    // granted is captured now; the handler carries the bytes, the file and both
                    // flags to finish the save once the permission result arrives.
                    VideoPermissionRequest handler = new VideoPermissionRequest(granted, activity, bytes, file,
                            shouldSaveToSystemGallery, null, shouldSaveToAppDir, null, onResult, onPermissionDenied);
                    LockCheckActivity host = (LockCheckActivity) c;
                    boolean anyDenied = false;
                    // Any nonzero check result counts as denied, and the first one ends the scan.
                    for (String permission : permissions) {
                        if (PermissionRequester.checkPermission(host, permission) != 0) {
                            anyDenied = true;
                            break;
                        }
                    }
                    // Explain the request first when a rationale is given and a permission is still missing.
                    if (rationale.length() > 0 && anyDenied) {
                        // The dialog cannot be dismissed without a choice: cancel is wired to
                        // RationaleCancelListener and confirm to RationaleConfirmListener, both
                        // holding the handler; returning keeps the direct request below from also
                        // running.
                        MessageDialog dialog = new MessageDialog(host, rationale);
                        dialog.negativeText = cancelText;
                        dialog.negativeCallback = new PermissionRequester.RationaleCancelListener(handler);
                        dialog.positiveText = confirmText;
                        dialog.positiveCallback = new PermissionRequester.RationaleConfirmListener(host, permissions, handler);
                        dialog.cancelable = false;
                        dialog.show();
                        return;
                    }
                    // Without a rationale, or with every permission granted, the permissions are
                    // requested directly with the handler.
                    PermissionRequester.requestPermissions(host, permissions, handler);
                }

            } else {
                // Non-LockCheckActivity contexts report (null, null) at once.
                onResult.invoke(null, null);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }


    /**
     * Builds "<hex MD5>.<suffix>" from the bytes when given, else from the file's content, e.g.
     * suffix mp4 gives "<hex>.mp4"; returns null when both are null.
     */
    public final String hashFileName(byte[] bytes, File file, String suffix) throws IOException {
        try {
            if (bytes == null && file == null) {
                return null;
            }

            byte[] digest;
            if (bytes != null) {
                digest = MessageDigest.getInstance("MD5").digest(bytes);
            } else {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                // The file is hashed in 4096-byte chunks, so a large video is never held in memory
                // at once.
                byte[] buffer = new byte[4096];
                FileInputStream stream = new FileInputStream(file);
                int read;
                // The inner loop stops on any read of zero or less; the outer loop resumes after a
                // zero read and ends only at -1, the end of the stream.
                do {
                    try {
                        while (true) {
                            read = stream.read(buffer, 0, 4096);
                            if (read <= 0) {
                                break;
                            }
                            digester.update(buffer, 0, read);
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(stream, e);
                        throw e;
                    }
                } while (read != -1);
                // Closed here on success; the catch above closes it on failure.
                CloseableKt.closeFinally(stream, null);
                digest = digester.digest();
            }
            return ByteEncodings.toHexString(digest) + "." + suffix;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes the bytes or the file to target, creating parent directories, and returns target;
     * returns null with no content, no parent, or a parent that cannot be made a directory.
     */
    public final File copyFileTo(byte[] bytes, File file, File target) throws IOException {
        File parentDir = target.getParentFile();
        if ((bytes == null && file == null) || parentDir == null) {
            return null;
        }
        boolean isDir = false;
        mkdir:
        {
            // mkdirs success, or a directory that exists after a failed or refused mkdirs, both
            // count as ready; SecurityException is swallowed.
            if (!parentDir.isDirectory()) {
                try {
                    if (parentDir.mkdirs()) {
                        isDir = true;
                        break mkdir;
                    }
                } catch (SecurityException e) {

                }
                if (!parentDir.isDirectory()) {
                    break mkdir;
                }
            }
            isDir = true;
        }
        if (!isDir) {
            return null;
        }
        // An existing target of the same length as the bytes or the file is kept without writing,
        // e.g. a 1000-byte source against a 1000-byte target; content is not compared.
        if (target.exists() && ((bytes != null && target.length() == bytes.length)
                || (file != null && file.length() == target.length())
        )) {

        } else {
            // Here the file wins over the bytes when both are given; copyTo overwrites with an
            // 8192-byte buffer, and writeBytes replaces the target's content.
            if (file != null) {
                kotlin.io.FilesKt.copyTo(file, target, true, 8192);

            } else if (bytes != null) {
                kotlin.io.FilesKt.writeBytes(target, bytes);

            }
        }

        // target is returned whether it was written or kept.
        return target;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so any Throwable passes unchanged; at call sites T is inferred as
        // RuntimeException, so checked exceptions need no declaration.
        throw (T) thrown;
    }
}
