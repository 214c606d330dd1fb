/*
 * Identifies image and video container formats from the leading bytes of data. detectFormat tests
 * the header against fixed signatures in a set priority order through matchesAt, which checks
 * bounds before comparing, and returns null when nothing matches. Headers with the FTYP_MAGIC tag
 * at offset 4 are split into MOV or MP4 by the bytes at offsets 8 to 11, partly through
 * isQuickTimeBrand. detectFromFile reads up to 12 bytes from a file and runs detectFormat with
 * debug false.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;

public final class ImageFormatDetector {

    public static final ImageFormatDetector INSTANCE = new ImageFormatDetector();

    /**
     * Each constant pairs a file extension with a MIME type, read directly through its public
     * fields.
     */
    public enum ImageFormat {
        JPEG("jpg", "image/jpeg"),
        TIFF("tiff", "image/tiff"),
        BMP("bmp", "image/x-ms-bmp"),
        PNG("png", "image/png"),
        GIF("gif", "image/gif"),
        WEBP("webp", "image/webp"),
        HEIC("heic", "image/heic"),
        MP4("mp4", "video/mp4"),
        MOV("mov", "video/quicktime");

        public final String extension;
        public final String mimeType;

        ImageFormat(String extension, String mimeType) {
            this.extension = extension;
            this.mimeType = mimeType;
        }
    }

    public static final byte[] BMP_MAGIC = {(byte) 0x42, (byte) 0x4D};

    public static final byte[] GIF_MAGIC = {(byte) 0x47, (byte) 0x49, (byte) 0x46};
    public static final byte[] PNG_MAGIC = {(byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47};
    /**
     * Text signatures are encoded as UTF-8 bytes so that matchesAt can compare them like the
     * literal byte arrays.
     */
    public static final byte[] RIFF_MAGIC = "RIFF".getBytes(Charsets.UTF_8);
    public static final byte[] WEBP_MAGIC = "WEBP".getBytes(Charsets.UTF_8);
    public static final byte[] TIFF_MAGIC = {(byte) 0x49, (byte) 0x49, (byte) 0x2A};
    public static final byte[] JPEG_MAGIC = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
    /**
     * Compared at offset 4, so matching it needs a header of at least 12 bytes.
     */
    public static final byte[] HEIC_BRAND = {
            0x66, 0x74, 0x79, 0x70, 0x68, 0x65, 0x69, 0x63 ,
    };

    public static final byte[] FTYP_MAGIC = "ftyp".getBytes(Charsets.UTF_8);

    static {
        "qt  ".getBytes(Charsets.UTF_8);
    }

    /**
     * Checks run top to bottom and the first match wins, so order matters: JPEG comes first, HEIC
     * is tested before the general FTYP_MAGIC branches, and those come before PNG and the other
     * offset-0 signatures.
     */
    public final ImageFormat detectFormat(byte[] header, boolean debug) {
        ImageFormat imageFormat = null;
        if (matchesAt(header, JPEG_MAGIC, 0)) {
            imageFormat = ImageFormat.JPEG;
        } else if (matchesAt(header, HEIC_BRAND, 4)) {
            imageFormat = ImageFormat.HEIC;
        } else if (debug && matchesAt(header, FTYP_MAGIC, 4)) {
            imageFormat = isQuickTimeBrand(header) ? ImageFormat.MOV : ImageFormat.MP4;
        } else if (!debug
                && matchesAt(header, FTYP_MAGIC, 4)
                && (header.length >= 12)
                && (
                (header[8] == 0x33 && header[9] == 0x67 && header[10] == 0x70 && header[11] == 0x34) ||
                        (header[8] == 0x43 && ((header[9] == 0x41 && header[10] == 0x45 && header[11] == 0x50)
                                || (header[9] == 0x44 && header[10] == 0x65 && header[11] == 0x73))) ||
                        (header[8] == 0x46 && header[9] == 0x34 && (header[10] == 0x50 || header[10] == 0x56)) ||
                        (header[8] == 0x4D && header[9] == 0x34 && header[10] == 0x50 && header[11] == 0x20) ||
                        (header[8] == 0x4E && header[9] == 0x44 && (header[10] == 0x53 || header[10] == 0x58)
                                && (header[11] == 0x43 || header[11] == 0x48 || header[11] == 0x4D
                                || header[11] == 0x50 || header[11] == 0x53)) ||
                        (header[8] == 0x61 && header[9] == 0x76 && header[10] == 0x63 && header[11] == 0x31) ||
                        (header[8] == 0x63 && header[9] == 0x61 && header[10] == 0x71 && header[11] == 0x76) ||
                        (header[8] == 0x64 && header[9] == 0x61
                                && ((header[10] >= 0x30 && header[10] <= 0x33 && (header[11] == 0x61 || header[11] == 0x62))
                                || (header[10] == 0x73 && header[11] == 0x68))) ||
                        (header[8] == 0x66 && header[9] == 0x34 && header[10] == 0x76) ||
                        (header[8] == 0x69 && header[9] == 0x73 && header[10] == 0x6F
                                && (header[11] == 0x32 || header[11] == 0x6D)) ||
                        (header[8] == 0x6D && ((header[9] == 0x6D && header[10] == 0x70 && header[11] == 0x34)
                                || (header[9] == 0x6F && header[10] == 0x62 && header[11] == 0x69)
                                || (header[9] == 0x70 && ((header[10] == 0x32 && header[11] == 0x31)
                                || (header[10] == 0x34 && (header[11] == 0x31 || header[11] == 0x32))
                                || (header[10] == 0x37 && (header[11] == 0x31 || header[11] == 0x62
                                || header[11] == 0x74))))))
                )
        ) {
            imageFormat = ImageFormat.MP4;
        } else if (matchesAt(header, PNG_MAGIC, 0)) {
            imageFormat = ImageFormat.PNG;
        } else if (matchesAt(header, RIFF_MAGIC, 0) && matchesAt(header, WEBP_MAGIC, 8)) {
            imageFormat = ImageFormat.WEBP;
        } else if (matchesAt(header, GIF_MAGIC, 0)) {
            imageFormat = ImageFormat.GIF;
        } else if (matchesAt(header, TIFF_MAGIC, 0)) {
            imageFormat = ImageFormat.TIFF;
        } else if (matchesAt(header, BMP_MAGIC, 0)) {
            imageFormat = ImageFormat.BMP;
        } else if (isQuickTimeBrand(header)) {
            imageFormat = ImageFormat.MOV;
        }

        return imageFormat;
    }

    /**
     * Needs FTYP_MAGIC at offset 4 and at least 12 bytes before it reads bytes 8 to 11; some
     * alternatives test only two or three of those bytes.
     */
    public final boolean isQuickTimeBrand(byte[] header) {
        return matchesAt(header, FTYP_MAGIC, 4)
                && header.length >= 12
                && ((header[8] == 0x4D && header[9] == 0x50 && header[10] == 0x50 && header[11] == 0x49)
                || (header[8] == 0x6D && header[9] == 0x71 && header[10] == 0x74)
                || (header[8] == 0x6F && ((header[9] == 0x64 && header[10] == 0x63 && header[11] == 0x66)
                || (header[9] == 0x70 && ((header[10] == 0x66 && header[11] == 0x32)
                || (header[10] == 0x78 && header[11] == 0x32)))))
                || (header[8] == 0x70 && header[9] == 0x61 && header[10] == 0x6E && header[11] == 0x61)
                || (header[8] == 0x71 && header[9] == 0x74));
    }

    // True when the bytes of magic appear in header starting at offset.
    public final boolean matchesAt(byte[] header, byte[] magic, int offset) {
        // The bounds check comes first so that the loop never reads past header; for example, a
        // 10-byte header fails a 4-byte magic at offset 8 because 10 < 12.
        if (header.length < magic.length + offset) {
            return false;
        } else {
            Object emptyRange = IntRange.Companion.getEMPTY();
            Iterable<Integer> range = new IntRange(0, magic.length - 1);
            // An empty magic array yields an empty range, and the method returns true whichever
            // path it takes, so it matches any header long enough for the offset.
            boolean isEmptyRange = range instanceof Collection && ((Collection) range).isEmpty();
            if (isEmptyRange == false) {
                Iterator<Integer> iterator = range.iterator();
                while (iterator.hasNext()) {
                    // Compares byte by byte and stops at the first mismatch.
                    int i = ((IntIterator) iterator).nextInt();
                    if (header[i + offset] != magic[i]) {
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }
    }

    // Reads the first 12 bytes of the file and detects its format; headerByte and defaultsMask are not used.
    public static ImageFormat detectFromFile(ImageFormatDetector detector, File file, byte[] headerByte, int defaultsMask) {
        // A null file returns null without opening anything.
        try {
            ImageFormat imageFormat = null;

            if (file != null) {
                byte[] bytes;

                InputStream inputStream = new FileInputStream(file);

                try {
                    bytes = new byte[12];
                    // Bytes this read does not fill, such as those past the end of a short file,
                    // stay 0 in the array passed to detectFormat.
                    inputStream.read(bytes, 0, 12);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        // closeFinally closes the stream and attaches any close failure to th as
                        // suppressed; th then propagates.
                        CloseableKt.closeFinally(inputStream, th);
                    }
                }

                // On the normal path the stream is closed before detection, which works only on
                // the copied bytes.
                CloseableKt.closeFinally(inputStream, null);
                imageFormat = detector.detectFormat(bytes, false);
            }

            return imageFormat;
        } catch (Throwable t) {
            // I/O errors such as a missing file propagate unchanged, though the method declares no
            // checked exceptions.
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
