/*
 * Builds ExoPlayer's default extractor set but swaps any extractor that is an iq1 for a
 * ReplacementExtractor, keeping the rest of the list and its order unchanged.
 */
package unnamed

import android.net.Uri
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory

class ReplacingExtractorsFactory : ExtractorsFactory {

    /**
     * Created once per factory instance and reused by every call.
     */
    val defaultFactory = DefaultExtractorsFactory()

    // Uses the default extractors, with one of them swapped for the app's own implementation
    override fun createExtractors(): Array<Extractor> {
        // Each call returns a new array in the default order, so the replacement is tried at the
        // same position the replaced extractor would have been.
        return defaultFactory.createExtractors().map { if (it is iq1) ReplacementExtractor() else it }.toTypedArray()
    }

    override fun createExtractors(
        uri: Uri,
        httpResponseHeaders: Map<String, List<String>>
    ): Array<Extractor> {
        // The uri and headers get no handling here; this hands off to the interface's default
        // implementation.
        return super.createExtractors(uri, httpResponseHeaders)
    }
}
