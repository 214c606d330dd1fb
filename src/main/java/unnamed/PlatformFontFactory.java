/*
 * Builds Typefaces with the platform Font and FontFamily builders. createFromFontInfo works from
 * resource entries and createFromFontFiles from content URIs. Each builds one Font per entry,
 * skips entries that fail with IOException, starts the family with the first success and adds the
 * rest. Each then wraps the family in a CustomFallbackBuilder styled from the bit flags in style.
 * Both return null when no font was built or another Exception occurs. findBestFont and
 * createFromInputStream always throw; createFromResources builds a one-font family with the font's
 * own style.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class PlatformFontFactory extends TypefaceFactory {

    /**
     * Every entry is read from resources by resourceId, with its weight, slant, TTC index and
     * variation settings applied.
     */
    @Override
    public Typeface createFromFontInfo(Context context, FontRequest.FontResult result, Resources resources, int style) {
        Typeface typeface = null;
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontRequest.FontEntry entry : result.entries) {
                // An IOException drops only this entry; any other Exception leaves the loop and
                // ends in the outer catch, which yields null.
                try {
                    Font font = new Font.Builder(resources, entry.resourceId)
                            .setWeight(entry.weight)
                            .setSlant(entry.italic ? 1 : 0)
                            .setTtcIndex(entry.ttcIndex)
                            .setFontVariationSettings(entry.variationSettings)
                            .build();
                    // FontFamily.Builder needs a first font in its constructor, so the builder is
                    // created lazily from the first font that builds.
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    }
                    else {
                        familyBuilder.addFont(font);
                    }
                }
                catch (IOException ignored) {
                }
            }

            if (familyBuilder == null) {
                return null;
            }

            // Bold style flag maps to weight 700, italic flag to slant 1.
            int weight = (style & 1) != 0 ? 700 : 400;
            // Style 3 sets both bits and gives weight 700 with slant 1; style 2 gives 400 with
            // slant 1; style 0 gives 400 upright.
            int slant = (style & 2) != 0 ? 1 : 0;
            return new Typeface.CustomFallbackBuilder(familyBuilder.build()).setStyle(new FontStyle(weight, slant)).build();
        }
        catch (Exception unused) {
        }

        // typeface is never assigned, so arriving here after a caught exception returns null.
        return typeface;
    }

    /**
     * Throws on every call, so no caller on this factory can use it.
     */
    @Override
    public FontFetchResult findBestFont(FontFetchResult[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontFiles(Context context, CancellationSignal cancellationSignal, FontFetchResult[] fonts, int style) {
        // Each font file is opened read-only through the content resolver, and the cancellation
        // signal is passed to every open.
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontFetchResult fontResult : fonts) {
                try {
                    ParcelFileDescriptor descriptor = resolver.openFileDescriptor(fontResult.uri, "r", cancellationSignal);
                    // A null descriptor skips the entry just as a failed open does.
                    if (descriptor != null) {
                        try {
                            Font font = new Font.Builder(descriptor)
                                    .setWeight(fontResult.weight)
                                    .setSlant(fontResult.italic ? 1 : 0)
                                    .setTtcIndex(fontResult.ttcIndex)
                                    .build();
                            if (familyBuilder == null) {
                                familyBuilder = new FontFamily.Builder(font);
                            }
                            else {
                                familyBuilder.addFont(font);
                            }
                        }
                        catch (Throwable t) {
                            try {
                                descriptor.close();
                            }
                            catch (Throwable closeError) {
                                t.addSuppressed(closeError);
                            }
                            throw t;
                        }
                        // On success the descriptor is closed right after the font is built.
                        descriptor.close();
                    }
                }
                catch (IOException ignored) {
                }
            }

            if (familyBuilder == null) {
                return null;
            }

            // Same flag mapping as in createFromFontInfo; style 1 gives weight 700 upright.
            int weight = (style & 1) != 0 ? 700 : 400;
            int slant = (style & 2) != 0 ? 1 : 0;
            return new Typeface.CustomFallbackBuilder(familyBuilder.build()).setStyle(new FontStyle(weight, slant)).build();
        }
        catch (Exception unused) {
            return null;
        }
    }

    @Override
    public Typeface createFromInputStream(Context context, InputStream is) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * The requested style and path are not used here; the style comes from font.getStyle, and any
     * failure returns null.
     */
    @Override
    public Typeface createFromResources(Context context, Resources resources, int resId, String path, int style) {
        try {
            Font font = new Font.Builder(resources, resId).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        }
        catch (Exception unused) {
            return null;
        }
    }
}
