/*
 * Returns the given resource as-is, ignoring the options, so the single shared instance can stand
 * in wherever a same-type transcoding step is required.
 */
package unnamed;

public class IdentityTransformation<Z> implements BitmapTranscoder<Z, Z> {

    public static final IdentityTransformation<?> sIdentityTransformation = new IdentityTransformation<>();

    /** Returns the given resource unchanged. */
    @Override
    public RecyclableResource<Z> transform(RecyclableResource<Z> resource, DecodeOptions options) {
        return resource;
    }
}
