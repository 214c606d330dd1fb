/*
 * Shares images, web pages and videos either through the WeChat SDK or through Android send
 * intents, choosing the path by the InviteShareType ordinal. Ordinals 0 and 1 go to WeChat scenes
 * 0 and 1 (session and timeline in the SDK), ordinal 2 targets the QQ package, ordinal 5 opens a
 * chooser for any app, and other ordinals are refused. On the WeChat image paths, data above
 * 430080 bytes (420 KB) is first recompressed by compressToLimit. On the intent paths, the bytes
 * are written to a cache folder and shared as a FileProvider URI. shareBitmap and
 * shareFileWithMime show a toast whenever sharing fails.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分享辅助类
 * 包含微信分享、系统分享等功能
 */
public final class ShareHelper {

    /**
     * Re-encodes the image as JPEG at qualities 85, 75, 65, 55, 45, 35, 25 and 15, and returns the
     * first result under 430080 bytes. If even quality 15 is too large it returns an empty array,
     * which callers treat as "too large". getProgressionLastElement(85, 15, -10) gives 15, the
     * last step reachable from 85.
     */
    public static final byte[] compressToLimit(byte[] imageBytes) {
        byte[] emptyBytes = new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, new BitmapFactory.Options());
        int i = 85;
        int progressionUntil = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(i, 15, -10);
        // Lower the JPEG quality in steps of 10 until the data fits under 420 KB.
        if (progressionUntil <= i) {
            while (true) {
                // Reset before each attempt so that size() measures only the current quality.
                byteArrayOutputStream.reset();
                decodedBitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
                if (byteArrayOutputStream.size() < 430080) {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(byteArray, "bos.toByteArray()");
                    return byteArray;
                } else if (i == progressionUntil) {
                    break;
                } else {
                    i -= 10;
                }
            }
        }
        return emptyBytes;
    }

    /**
     * Sends a WeChat web-page card with a title, a description and an optional thumbnail. It
     * returns false without sending for ordinals other than 0 and 1; otherwise it returns the
     * SDK's sendReq result. Unlike the other share methods, it shows no toast.
     */
    public static final boolean shareWebpage(Context context, String url, String title, String content, Bitmap bitmap, InviteShareType inviteShareType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(inviteShareType, "shareType");
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = url;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        wXMediaMessage.title = title;
        wXMediaMessage.description = content;
        if (bitmap != null) {
            Paint paint = new Paint();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The thumbnail starts as a 150 px square, and each attempt that is too large shrinks
            // the side by 0.75, truncating: 150, 112, 84, 63, 47 and so on.
            int i = 150;
            // Shrink the thumbnail until its PNG data fits under 32 KB.
            while (true) {
                Bitmap thumbnail = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(thumbnail);
                paint.reset();
                paint.setDither(true);
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // Scaling by i/width and i/height squeezes the whole bitmap into the i by i square
                // without keeping its aspect ratio. For example, a 600x300 bitmap at i = 150 is
                // scaled by 0.25 and 0.5.
                float width = ((float) bitmap.getWidth()) / ((float) i);
                float height = ((float) bitmap.getHeight()) / ((float) i);
                int save = canvas.save();
                canvas.scale(1.0f / width, 1.0f / height, 0.0f, 0.0f);
                try {
                    canvas.drawRect(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), paint);

                } finally {
                    // Restoring in finally leaves the canvas unscaled even if drawing throws.
                    canvas.restoreToCount(save);
                }

                thumbnail.compress(Bitmap.CompressFormat.PNG, 95, byteArrayOutputStream);
                if (byteArrayOutputStream.size() < 32768) {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(byteArray, "outputStream.toByteArray()");
                    wXMediaMessage.thumbData = byteArray;
                    break;
                }

                // The stream is reset only after a failed attempt; on success it holds just the
                // current PNG.
                byteArrayOutputStream.reset();
                i = (int) (((double) i) * 0.75d);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        // Ordinal 0 maps to scene 0 and ordinal 1 to scene 1; any other type returns false before
        // the API is created.
        int ordinal = inviteShareType.ordinal();
        int scene = 0;
        if (ordinal != 0) {
            if (ordinal != 1) {
                return false;
            }
            scene = 1;
        }
        req.scene = scene;
        // A new API object is created and registered with the app id on every call.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi.sendReq(req);
    }

    /**
     * For ordinals 0 and 1, the bitmap is JPEG-encoded at quality 85 and sent to WeChat, after
     * going through compressToLimit when it is above 430080 bytes. Other types write the same JPEG
     * through shareImageViaIntent. Any false result shows the "分享失败" toast, so an image too large
     * to compress shows two toasts.
     */
    public static final boolean shareBitmap(Context context, Bitmap bitmap, String mimeType, InviteShareType inviteShareType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(inviteShareType, "shareType");
        boolean shareImageBytesWeChat;
        int ordinal = inviteShareType.ordinal();

        if (ordinal != 0 && ordinal != 1) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteArray, "outStream.toByteArray()");
            shareImageBytesWeChat = shareImageViaIntent(context, byteArray, mimeType, inviteShareType);
        } else {

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(inviteShareType, "shareType");
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream2);
            byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
            if (byteArray2.length > 430080) {
                byteArray2 = compressToLimit(byteArray2);
                // An empty array means that even quality 15 was too large.
                if (!(byteArray2.length == 0)) {
                    shareImageBytesWeChat = shareImageBytesWeChat(context, byteArray2, inviteShareType);
                } else {
                    Toast makeText = Toast.makeText(context, "文件过大，无法分享", Toast.LENGTH_LONG);
                    makeText.show();
                    shareImageBytesWeChat = false;
                }
            } else {
                shareImageBytesWeChat = shareImageBytesWeChat(context, byteArray2, inviteShareType);
            }
        }
        if (!shareImageBytesWeChat) {
            Toast makeText2 = Toast.makeText(context, "分享失败", Toast.LENGTH_LONG);
            makeText2.show();
        }
        return shareImageBytesWeChat;
    }

    /**
     * WeChat types go to shareFileImage. Other types read the whole file into memory and pass it
     * to shareImageViaIntent with the caller's mime type. A false result shows the share-failed
     * toast.
     */
    public static final boolean shareFileWithMime(Context context, File file, String mimeType, InviteShareType inviteShareType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(inviteShareType, "shareType");
        boolean shareFileImage;
        int ordinal = inviteShareType.ordinal();
        if (ordinal == 0 || ordinal == 1) {
            shareFileImage = shareFileImage(context, file, inviteShareType);
        } else {

            byte[] readFileBytes = kotlin.io.FilesKt.readBytes(file);
            shareFileImage = shareImageViaIntent(context, readFileBytes, mimeType, inviteShareType);
        }
        if (!shareFileImage) {
            Toast makeText = Toast.makeText(context, "分享失败", Toast.LENGTH_LONG);
            makeText.show();
        }
        return shareFileImage;
    }

    /**
     * Writes the bytes to a new timestamped .jpeg file under filesDir/images/share_cache/ and
     * shares it through the com.netease.qin.file_provider authority. Ordinal 2 restricts the
     * intent to QQ, ordinal 5 lets the chooser offer any app, and other ordinals show an
     * "unsupported" toast after the file is already written. It returns false when no activity
     * resolves, and I/O errors are rethrown unchecked.
     */
    public static final boolean shareImageViaIntent(Context context, byte[] imageBytes, String mimeType, InviteShareType inviteShareType) {
        try {
            File cacheDir = new File(context.getFilesDir().getAbsolutePath() + "/images/share_cache/");
            File shareFile = new File(cacheDir, "sample_share_" + System.currentTimeMillis() + ".jpeg");
            if (!shareFile.getParentFile().exists()) {
                shareFile.getParentFile().mkdirs();
            }
            // Every file already in the folder is deleted before the new one is written, so only
            // the latest share's file remains, whatever the age of the others.
            File[] cachedFiles = cacheDir.listFiles();
            if (cachedFiles != null) {
                for (File cachedFile : cachedFiles) {
                    cachedFile.delete();
                }
            }
            FileOutputStream fileOutputStream = new FileOutputStream(shareFile);
            fileOutputStream.write(imageBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri fileUri = FileProvider.getUriForFile(context, "com.netease.qin.file_provider", shareFile);
            int ordinal = inviteShareType.ordinal();

            try {
                if (ordinal == 2) {
                    Intrinsics.checkNotNullExpressionValue(fileUri, "fileUri");
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The read grant lets the receiver read the content URI, and a new task is
                    // required when context is not an Activity.
                    intent.setFlags(intent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", fileUri);
                    intent.setType(mimeType);
                    // The package name is a constant and never blank, so this intent is always
                    // restricted to QQ.
                    if (!StringsKt.isBlank("com.tencent.mobileqq")) {
                        intent.setPackage("com.tencent.mobileqq");
                    }
                    // The plain intent is checked, not the chooser, so this returns false when no
                    // installed app can take it.
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        return false;
                    }
                    context.startActivity(Intent.createChooser(intent, "从示例应用分享图片到"));
                    return true;
                } else if (ordinal != 5) {
                    Toast makeText = Toast.makeText(context, "此分享类型暂不支持", Toast.LENGTH_SHORT);
                    makeText.show();
                    return false;
                } else {

                    Intrinsics.checkNotNullExpressionValue(fileUri, "fileUri");
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setFlags(intent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.intent.extra.STREAM", fileUri);
                    intent.setType(mimeType);
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        return false;
                    }
                    context.startActivity(Intent.createChooser(intent, "从示例应用分享图片到"));
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the whole file, recompresses it when it is above 430080 bytes, and sends it to WeChat.
     * It returns false with the "too large" toast when compressToLimit gives up; smaller files are
     * sent unchanged.
     */
    public static final boolean shareFileImage(Context context, File file, InviteShareType inviteShareType) {
        Intrinsics.checkNotNullParameter(inviteShareType, "shareType");
        byte[] imageBytes = kotlin.io.FilesKt.readBytes(file);
        if (imageBytes.length > 430080) {
            imageBytes = compressToLimit(imageBytes);
            if (imageBytes.length == 0) {
                Toast makeText = Toast.makeText(context, "文件过大，无法分享", Toast.LENGTH_LONG);
                makeText.show();
                return false;
            }
        }
        return shareImageBytesWeChat(context, imageBytes, inviteShareType);
    }

    /**
     * Sends raw image bytes as a WeChat image message. For ordinals other than 0 and 1 it returns
     * false, after the API has already been created and registered.
     */
    public static final boolean shareImageBytesWeChat(Context context, byte[] imageBytes, InviteShareType inviteShareType) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXMediaMessage wXMediaMessage = new WXMediaMessage(new WXImageObject(imageBytes));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        int ordinal = inviteShareType.ordinal();
        int i = 0;
        if (ordinal != 0) {
            if (ordinal != 1) {
                return false;
            }
            i = 1;
        }
        req.scene = i;
        return wxApi.sendReq(req);
    }

    /**
     * Shares an existing video URI: ordinal 2 goes to QQ, ordinal 5 goes to any app through the
     * chooser, and other ordinals show the "unsupported" toast. Ordinals 0 and 1 return false with
     * no toast. The URI is passed as given, with only the read-grant flag added.
     */
    public static final boolean shareVideoViaIntent(Context context, Uri uri, String mimeType, InviteShareType inviteShareType) {
        Intrinsics.checkNotNullParameter(context, "context");

        boolean isSystemShare = false;
        int ordinal = inviteShareType.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            int shareTypeOrdinal = inviteShareType.ordinal();
            if (shareTypeOrdinal != 2) {
                if (shareTypeOrdinal != 5) {
                    Toast makeText = Toast.makeText(context, "此分享类型暂不支持", Toast.LENGTH_SHORT);
                    makeText.show();
                    return false;
                }

                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setFlags(shareIntent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    shareIntent.setType(mimeType);
                    if (context.getPackageManager().resolveActivity(shareIntent, 0) == null) {
                        return false;
                    }
                    context.startActivity(Intent.createChooser(shareIntent, "从示例应用分享视频到"));
                    isSystemShare = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    Intent qqIntent = new Intent("android.intent.action.SEND");
                    qqIntent.setFlags(qqIntent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    qqIntent.putExtra("android.intent.extra.STREAM", uri);
                    qqIntent.setType(mimeType);
                    if (!StringsKt.isBlank("com.tencent.mobileqq")) {
                        qqIntent.setPackage("com.tencent.mobileqq");
                    }
                    if (context.getPackageManager().resolveActivity(qqIntent, 0) == null) {
                        return false;
                    }
                    context.startActivity(Intent.createChooser(qqIntent, "从示例应用分享视频到"));
                    isSystemShare = true;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
        }
        return isSystemShare;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the original Throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
