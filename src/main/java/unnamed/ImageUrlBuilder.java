/*
 * Builds an image URL by appending an imageView processing query (mode, width, height, and an
 * optional suffix, quality and force flag) to a base url.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUrlBuilder {

    public static final ImageUrlBuilder INSTANCE = new ImageUrlBuilder();

    /**
     * The instance argument is not read. Example: url "u", mode "1", width 200, height 100, mask
     * 0x10, quality 80 and force true gives "u?fop=imageView/1/w/200/h/100/q/80/r/force".
     */
    public static String buildImageUrl(ImageUrlBuilder instance,String url,String mode,int width,int height,String suffix,Integer quality,boolean force,int mask) {
        // Bits of the mask select default values for the optional arguments
        if ((mask & 0x10) != 0) {
            suffix = null;
        }
        if ((mask & 0x20) != 0) {
            quality = null;
        }
        if ((mask & 0x40) != 0) {
            force = false;
        }
        Intrinsics.checkNotNullParameter(url, "url");
        StringBuilder result = new StringBuilder();

        String empty = "";
        String suffixPart;
        // A null suffix, or a null result from StringConcat.concat, leaves the suffix part empty.
        if (suffix == null || (suffixPart = StringConcat.concat("/", suffix)) == null) {
            suffixPart = "";
        }

        String qualityPart;
        if (quality != null) {
            quality.intValue();
            qualityPart = "/q/" + quality;
            if (qualityPart == null) qualityPart = empty;
        } else {
            qualityPart = empty;
        }

        return result.append(url).append("?fop=imageView/").append(mode).append("/w/").append(width).append("/h/").append(height).append(suffixPart).append(qualityPart).append(force ? "/r/force" : empty).toString();
    }

}
