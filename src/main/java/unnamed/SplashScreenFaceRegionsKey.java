/*
 * Supplies a fixed storage key through a zero-argument function. Its stateless singleton returns
 * the same string every time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * splash 高亮人脸配置
 */
public final class SplashScreenFaceRegionsKey extends Lambda<String> implements Function0<String> {
    public static final SplashScreenFaceRegionsKey INSTANCE = new SplashScreenFaceRegionsKey();

    public SplashScreenFaceRegionsKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "splash_screen_face_regions";
    }

}
