/*
 * Handles the save_image action: it reads image_base64 from a loosely parsed JSON map, decodes it
 * and passes the bytes to ImageSaver with a permission description. Success is reported through
 * SaveSuccessCallback. The returned response covers only parsing and decoding, not the save
 * itself.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.qin.R;

import java.util.Map;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;

public final class SaveImageHandler extends Lambda implements Function2 {
    public static final SaveImageHandler INSTANCE = new SaveImageHandler();

    public SaveImageHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object rawParams, Object rawContract) {
        String paramsJson = (String) rawParams;
        CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) rawContract;
        ApiResponse response;
        MoshiJson moshiJson = MoshiJson.INSTANCE;
        // Parsed as a plain Map, so only the image_base64 key is read and any other keys are
        // ignored.
        Map map = (Map) moshiJson.fromJson(paramsJson, Map.class, false);
        if (map == null) {
            response = ApiResponse.badRequest;
        } else {
            String imageBase64 = (String) map.get("image_base64");
            if (imageBase64 == null) {
                response = ApiResponse.badRequest;
            } else {
                // Drop a data URI prefix ("...,") if present
                String substring = imageBase64.substring(StringsKt.indexOf(imageBase64, ",", 0, false) + 1, imageBase64.length());

                ImageSaver imageSaver = ImageSaver.INSTANCE;
                Context context = coroutineScopeHolder.getContext();
                // Malformed base64 makes Base64.decode throw IllegalArgumentException out of this
                // handler.
                byte[] decode = Base64.decode(substring, Base64.NO_WRAP);
                String permissionDesc = coroutineScopeHolder.getContext().getString(R.string.permission_download_desc);
                ImageSaver.saveImage(imageSaver, context, decode, null, false, true, null, null, permissionDesc, UnitFunction0.INSTANCE, new SaveSuccessCallback(coroutineScopeHolder), 108);
                response = ApiResponse.ok;
            }
        }
        return response;
    }
}
