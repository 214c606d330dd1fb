/*
 * Saves an image, given as a byte array or a file, into the shared image collection through
 * MediaStore and/or into a public folder under the app's external DCIM directory, and reports the
 * resulting content Uri and File to a callback. saveImage picks the path. Without a
 * LockCheckActivity it reports nulls. On Android Q and later it writes directly, naming the image
 * by the MD5 of its content when no name is given. Below Q it first obtains the storage-write
 * permission, optionally after a rationale dialog, and hands every resolved argument to a
 * PermissionRequest.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.netease.qin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;
import android.content.pm.PackageManager;

/**
 * The class keeps no fields besides INSTANCE; saveImage takes its ImageSaver as an explicit
 * argument and calls hashFileName and writeFileIfChanged on it.
 */
public final class ImageSaver {
    public static final ImageSaver INSTANCE = new ImageSaver();

    /**
     * Each set bit of mask replaces the matching argument with null or false: 2 bytes, 4 file, 8
     * saveToAppStorage, 16 saveToGallery, 32 fileName, 64 subDirectory, 256 resultSupplier.
     * Context, rationale and onResult are always used as passed. For example, mask 6 drops both
     * bytes and file, so on Q and later with a null fileName the callback receives (null, null).
     */
    public static void saveImage(
            ImageSaver imageSaver,
            Context context,
            byte[] bytes,
            File file,
            boolean saveToAppStorage,
            boolean saveToGallery,
            String fileName,
            String subDirectory,
            String rationale,
            Function0 resultSupplier,
            Function2 onResult,
            int mask) {
        try {
            byte[] sourceBytes = (mask & 2) != 0 ? null : bytes;
            File sourceFile = (mask & 4) != 0 ? null : file;
            boolean toAppStorage = (mask & 8) != 0 ? false : saveToAppStorage;
            boolean toGallery = (mask & 16) != 0 ? false : saveToGallery;
            String name = (mask & 32) != 0 ? null : fileName;
            String folder = (mask & 64) != 0 ? null : subDirectory;
            Function0 supplier = (mask & 256) != 0 ? null : resultSupplier;
            // The activity supplies the content resolver, the storage directories and the
            // permission dialogs, so any other Context ends at once with onResult(null, null).
            LockCheckActivity activity = context instanceof LockCheckActivity
                    ? (LockCheckActivity) context
                    : null;
            if (activity == null) {
                onResult.invoke(null, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The format is sniffed only from a file; raw bytes, or a file the detector cannot
                // classify, fall back to JPEG, and that choice sets both the extension and the
                // MIME type.
                ImageFormatDetector.ImageFormat detected = sourceFile == null ? null
                        : ImageFormatDetector.detectFromFile(ImageFormatDetector.INSTANCE, sourceFile, null, 2);
                String extension = (detected == null ? ImageFormatDetector.ImageFormat.JPEG : detected).extension;
                Pair pair;
                // An explicit name is used as given. Otherwise the name is the content's hex MD5
                // plus the extension, and a null from hashFileName (no bytes and no file) skips
                // both destinations and reports (null, null).
                if (name == null && (name = imageSaver.hashFileName(sourceBytes, sourceFile, extension)) == null) {
                    pair = new Pair<>(null, null);
                } else {
                    Uri uri;
                    File savedFile;
                    if (toGallery) {
                        ContentResolver contentResolver = activity.getContentResolver();
                        Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                        // Looks for an earlier row with the same display name owned by a fixed
                        // package name, so saving identical content twice under the same
                        // hash-based name reuses the existing row instead of inserting a
                        // duplicate.
                        Cursor query = contentResolver.query(contentUri,
                                new String[]{"_id"},
                                "_display_name = ? AND owner_package_name = ?",
                                new String[]{name, "com.example.galleryapp"}, null);
                        Integer num;
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    num = query.getInt(query.getColumnIndex("_id"));
                                } else {
                                    num = null;
                                }
                            } catch (Throwable e) {
                                // closeFinally closes the cursor while keeping the original error,
                                // which is then rethrown; the success path closes it with null
                                // after the id is read.
                                CloseableKt.closeFinally(query, e);
                                throw e;
                            }
                            CloseableKt.closeFinally(query, null);
                        } else {
                            num = null;
                        }
                        if (num != null) {
                            // An image with this name was already saved by this app, reuse it
                            uri = contentUri.buildUpon()
                                    .appendPath(num.toString())
                                    .build();
                            // Reuse writes nothing, so the stored image keeps its existing bytes.
                            savedFile = null;
                        } else {
                            // Images go to Pictures/Gallery_App, or to a named subfolder of it
                            // when subDirectory is non-empty; an empty string counts as no
                            // subfolder.
                            String relativePath = ((folder == null || folder.length() == 0)
                                    ? Environment.DIRECTORY_PICTURES + "/Gallery_App"
                                    : Environment.DIRECTORY_PICTURES + "/Gallery_App/" + folder);
                            Pair[] entries = new Pair[4];
                            entries[0] = new Pair<>("_display_name", name);
                            entries[1] = new Pair<>("relative_path", relativePath);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            entries[2] = new Pair<>("mime_type", mimeType != null ? mimeType : "image/jpeg");
                            // is_pending=1 keeps the new row hidden from other apps while its
                            // bytes are written; it is reset to 0 once the write is done.
                            entries[3] = new Pair<>("is_pending", Integer.valueOf(1));
                            ContentValues contentValues = GeneralUtils.toContentValues(entries);
                            // insert returns null when the provider refuses the row; uri then
                            // stays null and the gallery result is reported as null.
                            uri = contentResolver.insert(contentUri, contentValues);
                            if (uri != null) {
                                ParcelFileDescriptor parcelFileDescriptor =
                                        contentResolver.openFileDescriptor(uri, "w", null);
                                // A null descriptor writes nothing, but the row is still un-pended
                                // below.
                                if (parcelFileDescriptor != null) {
                                    try {
                                        FileOutputStream fileOutputStream =
                                                new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                                        try {
                                            byte[] content;
                                            // When both sources are present, the file's contents
                                            // are written and the bytes are ignored.
                                            if (sourceFile != null) {
                                                content = kotlin.io.FilesKt.readBytes(sourceFile);
                                            } else {
                                                content = sourceBytes;
                                            }
                                            if (content != null) {
                                                fileOutputStream.write(content);
                                            }
                                        } catch (Throwable e) {
                                            CloseableKt.closeFinally(fileOutputStream, e);
                                            throw e;
                                        }
                                        CloseableKt.closeFinally(fileOutputStream, null);
                                    } catch (Throwable e) {
                                        CloseableKt.closeFinally(parcelFileDescriptor, e);
                                        throw e;
                                    }
                                    CloseableKt.closeFinally(parcelFileDescriptor, null);
                                }
                                // Clearing and reusing the same ContentValues means the update
                                // sends only is_pending=0, leaving the name, path and MIME type as
                                // inserted.
                                contentValues.clear();
                                contentValues.put("is_pending", Integer.valueOf(0));
                                contentResolver.update(uri, contentValues, null, null);
                                savedFile = null;
                            } else {
                                uri = null;
                                savedFile = null;
                            }
                        }
                    } else {
                        uri = null;
                        savedFile = null;
                    }
                    // App storage does not depend on the gallery result, so one call can produce
                    // both; savedFile stays null when this option is off or the folder cannot be
                    // made.
                    if (toAppStorage) {
                        // App-specific DCIM storage needs no permission; the image is placed in a
                        // "public" subfolder there.
                        File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                        File publicDir = new File(externalFilesDir, "public");
                        File targetFile = new File(publicDir, name + "." + extension);
                        boolean isDirectory;
                        if (publicDir.isDirectory()) {
                            isDirectory = true;
                        } else {
                            boolean mkdirs = false;
                            try {
                                mkdirs = publicDir.mkdirs();
                            } catch (SecurityException ignored) {
                                // fall back to checking whether the directory exists
                            }
                            // mkdirs returns false both when it fails and when the directory
                            // already exists, so isDirectory is checked again to tell these cases
                            // apart.
                            isDirectory = mkdirs || publicDir.isDirectory();
                        }
                        if (isDirectory) {
                            // Returns targetFile even when the write was skipped because the sizes
                            // already match.
                            savedFile = imageSaver.writeFileIfChanged(sourceBytes, sourceFile, targetFile);
                        }
                    }
                    pair = new Pair<>(uri, savedFile);
                }
                // Passes the gallery Uri first and the app-storage File second; either may be
                // null.
                onResult.invoke((Uri) pair.getFirst(), (File) pair.getSecond());
            } else {
                // hasPermission is captured before any request and passed to PermissionRequest
                // together with all the resolved arguments and both callbacks.
                final boolean hasPermission =
                        activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                String confirmText = context.getString(R.string.confirm);
                String cancelText = context.getString(R.string.cancel);
                PermissionRequest permissionRequest = new PermissionRequest(
                        hasPermission,
                        activity,
                        sourceBytes,
                        sourceFile,
                        toGallery,
                        name,
                        toAppStorage,
                        folder,
                        onResult,
                        supplier);
                LockCheckActivity hostActivity = activity;
                boolean needsPermission = false;
                // needsPermission turns true as soon as one listed permission gets a non-zero
                // status from PermissionRequester (PERMISSION_GRANTED is 0).
                for (String permission : permissions) {
                    if (PermissionRequester.INSTANCE.checkPermission(hostActivity, permission) != 0) {
                        needsPermission = true;
                        break;
                    }
                }
                // Explain why the permission is needed before asking for it
                if (rationale.length() > 0 && needsPermission) {
                    // The dialog is marked non-cancelable, and its cancel and confirm buttons go
                    // to listeners that share the same PermissionRequest. This call then returns
                    // without requesting anything itself.
                    MessageDialog dialog = new MessageDialog(hostActivity, rationale);
                    PermissionRequester.RationaleCancelListener cancelListener =
                            new PermissionRequester.RationaleCancelListener(permissionRequest);
                    dialog.negativeText = cancelText;
                    dialog.negativeCallback = cancelListener;
                    PermissionRequester.RationaleConfirmListener confirmListener =
                            new PermissionRequester.RationaleConfirmListener(hostActivity, permissions, permissionRequest);
                    dialog.positiveText = confirmText;
                    dialog.positiveCallback = confirmListener;
                    dialog.cancelable = false;
                    dialog.show();
                    return;
                }
                PermissionRequester requester = PermissionRequester.INSTANCE;
                // Reached when the rationale is empty or nothing is missing; the request still
                // goes through PermissionRequester with the same PermissionRequest.
                requester.requestPermissions(hostActivity, permissions, permissionRequest);
            }
        } catch (Throwable e) {
            // sneakyThrow rethrows checked exceptions, such as IOException from file or provider
            // I/O, without wrapping, even though saveImage declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a content-derived name from the 16-byte MD5 digest. The digest covers the bytes when
     * they are given; otherwise it covers the file, streamed in 4096-byte chunks. The digest is
     * rendered by ByteEncodings.toHexString and suffixed with "." and the extension. When bytes
     * are present the file is never read, and the method returns null only when both sources are
     * null.
     */
    public final String hashFileName(byte[] bytes, File file, String extension) throws IOException {
        try {
            if (bytes == null && file == null) {
                return null;
            }
            byte[] digest;
            if (bytes != null) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                digest = messageDigest.digest(bytes);
            } else {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[4096];
                FileInputStream fileInputStream = new FileInputStream(file);
                int read;
                try {
                    // A zero-length read goes back round; the loop ends only on -1, end of stream.
                    do {
                        while (true) {
                            read = fileInputStream.read(buffer, 0, 4096);
                            if (read <= 0) {
                                break;
                            }
                            messageDigest.update(buffer, 0, read);
                        }
                    } while (read != -1);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(fileInputStream, e);
                    throw e;
                }
                CloseableKt.closeFinally(fileInputStream, null);
                // The stream is already closed here; digest() finishes the hash over every update.
                digest = messageDigest.digest();
            }
            return ByteEncodings.toHexString(digest) + "." + extension;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies the file, or writes the bytes, into targetFile, creating the parent folder first.
     * Returns targetFile, or null when there is no source, no parent or no folder. The write is
     * skipped when targetFile exists and its length equals the length of either source: an
     * existing 1000-byte target with a 1000-byte array is left untouched. Only lengths are
     * compared, not content.
     */
    public final File writeFileIfChanged(byte[] bytes, File file, File targetFile) throws IOException {
        File parentFile = targetFile.getParentFile();

        if (bytes == null && file == null) {
            return null;
        } else if (parentFile == null) {
            return null;
        } else {
            boolean isDirectory;
            if (parentFile.isDirectory()) {
                isDirectory = true;
            } else {
                boolean mkdirs = false;
                try {
                    mkdirs = parentFile.mkdirs();
                } catch (SecurityException ignored) {
                    // fall back to checking whether the directory exists
                }
                // As in saveImage, the directory is checked again because mkdirs also returns
                // false when the folder already exists.
                isDirectory = mkdirs || parentFile.isDirectory();
            }
            if (!isDirectory) {
                return null;
            } else {
                // Only write when the target is missing or its size differs from the source
                if ((!targetFile.exists()
                        || (bytes == null || (long) bytes.length != targetFile.length()) && (file == null
                        || file.length() != targetFile.length()))) {
                    // When both sources exist, the file is copied with an 8192-byte buffer,
                    // overwriting the target.
                    if (file != null) {
                        kotlin.io.FilesKt.copyTo(file, targetFile, true, 8192);
                    } else if (bytes != null) {
                        kotlin.io.FilesKt.writeBytes(targetFile, bytes);
                    }
                }

                return targetFile;
            }
        }
    }

    /**
     * The cast to the type parameter T is erased at runtime, so any Throwable is thrown as-is
     * without a checked-exception declaration. The RuntimeException return type only lets callers
     * write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
