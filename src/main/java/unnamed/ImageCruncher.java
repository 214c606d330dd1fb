/*
 * Re-encodes a JPEG stream into a smaller JPEG file under the app's files directory with
 * TurboJPEG, keeping the output within a pixel budget. The constructor preallocates two buffers
 * sized from maxPixels: one for encoded bytes and one for decoded RGB pixels. compress moves the
 * work onto the IO dispatcher and takes lock, so the shared buffers serve one call at a time. It
 * wipes the cache directory on its first call and then runs compressToFile. That method reads the
 * stream into inputBuffer, saves a copy for metadata, decodes at a reduced scale into
 * bitmapBuffer, re-encodes back into inputBuffer and writes the result through a temporary file.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.libjpegturbo.turbojpeg.TJ;
import org.libjpegturbo.turbojpeg.TJCompressor;
import org.libjpegturbo.turbojpeg.TJDecompressor;
import org.libjpegturbo.turbojpeg.TJException;
import org.libjpegturbo.turbojpeg.TJScalingFactor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCruncher {
    private static final String TAG = "ImageCruncher";

    /**
     * Subdirectory of the app's files directory that holds the input copies, temporary files and
     * results.
     */
    public final String cacheDirName;
    /**
     * Holds the source JPEG while decoding, and is then reused as the compressor's output buffer.
     */
    public final byte[] inputBuffer;
    /**
     * Receives the decoded RGB pixels; its length also caps how large a scaled image may be.
     */
    public final byte[] bitmapBuffer;

    /**
     * Set under lock by the first compress call, so the cache directory is cleared once per
     * instance.
     */
    public boolean cacheDirReady;

    /**
     * Guards both buffers and cacheDirReady; compress holds it for the whole compression.
     */
    public final Object lock = new Object();
    public boolean debug = false;

    public ImageCruncher(Context context, int maxPixels, String cacheDirName) {
        this.cacheDirName = cacheDirName;
        context.getApplicationContext();

        // The buffers are sized for a 4:3 box of about maxPixels pixels: maxPixels 1,200,000 gives
        // width round(4 × sqrt(100,000)) = 1265 and height ceil(1,200,000 / 1265) = 949.
        int width = Math.round(4 * ((float) Math.sqrt((float) maxPixels / 12.0f)));
        int height = (maxPixels + width - 1) / width;

        // Worst-case encoded size for that box at 4:2:0 subsampling; this bounds how large a
        // source file can be accepted.
        int encodedSize = TJ.bufSize(width, height, TJ.SAMP_420);

        inputBuffer = new byte[encodedSize];
        // Three bytes per RGB pixel, so the example box needs 1265 × 949 × 3 = 3,601,455 bytes.
        bitmapBuffer = new byte[width * height * TJ.getPixelSize(TJ.PF_RGB)];
    }

    /**
     * Writes to both shared buffers, so a caller must hold cruncher.lock, as compress does.
     */
    public static final File compressToFile(ImageCruncher cruncher,
                                            Context context,
                                            InputStream inputStream,
                                            String name,
                                            int quality,
                                            int maxPixels) throws CompressionException, IOException, TJException {
        if (cruncher.debug) {
            // The total is rounded up to whole megabytes.
            Log.d(TAG, "memory required: file = " + cruncher.inputBuffer.length + "  bitmap = " + cruncher.bitmapBuffer.length +
                    "  total = " + ((cruncher.inputBuffer.length + cruncher.bitmapBuffer.length + (1024 * 1024) - 1) / (1024 * 1024)) + "MB");

            TJScalingFactor[] scalingFactors = TJ.getScalingFactors();
            Log.d(TAG, "Scaling factors: " + kotlin.collections.ArraysKt.joinToString(
                    scalingFactors, ",  ", "", "",
                    -1, "...", ScalingFactorFormatter.INSTANCE));
        }

        File cacheDir = new File(context.getFilesDir(), cruncher.cacheDirName);
        cacheDir.mkdirs();
        // All three file names derive from name, so calls that use the same name overwrite each
        // other's files.
        File inputFile = new File(cacheDir, name + ".input.jpeg");
        File tempFile = new File(cacheDir, name + ".exif.tmp.jpeg");
        File targetFile = new File(cacheDir, name + ".jpeg");


        long decompressStartMillis = SystemClock.elapsedRealtime();

        int totalRead = 0;
        int chunkRead;
        // Reads until the buffer is full or the stream ends, since a single read may return fewer
        // bytes than requested.
        while (totalRead < cruncher.inputBuffer.length
                && (chunkRead = inputStream.read(cruncher.inputBuffer, totalRead, cruncher.inputBuffer.length - totalRead)) != -1) {
            totalRead += chunkRead;
        }
        // A stream that fills the buffer is rejected even if it ends exactly there, so a 1000-byte
        // buffer accepts at most 999 bytes.
        if (totalRead >= cruncher.inputBuffer.length) {
            throw new CompressionException("input file is exceeding " + (cruncher.inputBuffer.length - 1));
        }

        // The raw input is saved to disk because the compressor later takes its metadata from this
        // file.
        FileOutputStream safeInputStream = new FileOutputStream(inputFile);

        Throwable t = null;
        try {
            safeInputStream.write(cruncher.inputBuffer, 0, totalRead);
        } catch (Throwable throwable) {
            t = throwable;
            throw throwable;
        } finally {
            // closeFinally closes the stream; if writing failed, any error from closing is added
            // to the original error as suppressed.
            CloseableKt.closeFinally(safeInputStream, t);
        }


        TJDecompressor decompressor = new TJDecompressor(cruncher.inputBuffer, totalRead);
        File file = null;
        Throwable decompressError = null;
        try {
            int width = decompressor.getWidth();
            int height = decompressor.getHeight();

            int numPixels = width * height;

            final int kMaxJpegDimension = 16 * 1024;
            // Hard limit of 16384 × 16384 = 268,435,456 pixels, checked before any scaling.
            final long kMaxJpegImageSize = (long) kMaxJpegDimension * kMaxJpegDimension;

            if (numPixels > kMaxJpegImageSize) {
                throw new CompressionException("input file has too many pixels " + numPixels + ", max: " + kMaxJpegImageSize);
            }

            Pair<Integer, Integer> pair;
            // Larger images get a target box with the same aspect ratio and about maxPixels
            // pixels: 4000 × 3000 with maxPixels 3,000,000 scales by sqrt(0.25) = 0.5, giving 2000
            // × 1500.
            if (numPixels > maxPixels) {
                float scaleFactor = (float) Math.sqrt((float) maxPixels / (float) numPixels);
                int limitedWidth = (int) (decompressor.getWidth() * scaleFactor);
                pair = new Pair<>(limitedWidth, maxPixels / limitedWidth);
            } else {
                pair = new Pair<>(width, height);
            }

            int desiredWidth = pair.getFirst();
            int desiredHeight = pair.getSecond();

            int bytesPerPixel = TJ.getPixelSize(TJ.PF_RGB);

            TJScalingFactor[] scalingFactors = TJ.getScalingFactors();

            TJScalingFactor selectedScalingFactor = null;

            // Takes the first factor in the library's list whose scaled size fits inside the
            // target box and whose RGB pixels fit in bitmapBuffer. In the example, factor 1/2
            // gives 2000 × 1500, which needs 9,000,000 bytes, exactly what a cruncher built with
            // maxPixels 3,000,000 allocates.
            for (TJScalingFactor scalingFactor : scalingFactors) {
                int scaledWidth = scalingFactor.getScaled(width);
                int scaledHeight = scalingFactor.getScaled(height);

                if (scaledWidth <= desiredWidth
                        && scaledHeight <= desiredHeight
                        && cruncher.bitmapBuffer.length >= scaledWidth * scaledHeight * bytesPerPixel) {
                    selectedScalingFactor = scalingFactor;
                    break;
                }
            }

            // When no factor fits, compress reports this exception wrapped in
            // WrappedThrowableException.
            if (selectedScalingFactor == null) {
                throw new IllegalArgumentException("Could not scale down to desired image dimensions");
            }

            int scaledWidth = selectedScalingFactor.getScaled(width);
            int scaledHeight = selectedScalingFactor.getScaled(height);

            if (cruncher.debug) {
                Log.d(TAG, "original width: " + decompressor.getWidth() + "  original height: " + decompressor.getHeight());
                Log.d(TAG, "scaled width: " + scaledWidth + "  scaled height: " + scaledHeight);
            }


            int actualPixel = TJ.getPixelSize(TJ.PF_RGB);

            // Rows are packed tightly with a stride of scaledWidth × 3, and the compressor below
            // reads the same layout.
            decompressor.decompress(cruncher.bitmapBuffer,
                    /*x*/0, /*y*/
                    0,
                    /*destWidth*/scaledWidth,
                    /*stride*/
                    scaledWidth * actualPixel,
                    /*destHeight*/
                    scaledHeight,
                    /*pixelFormat*/
                    TJ.PF_RGB,
                    /*flags*/
                    0);


            long decompressEndMillis = SystemClock.elapsedRealtime();


            TJCompressor compressor = new TJCompressor(cruncher.bitmapBuffer,
                    /*x*/0,
                    /*y*/0,
                    /*width*/scaledWidth,
                    /*stride*/
                    scaledWidth * actualPixel,
                    /*height*/
                    scaledHeight,
                    /*pixelFormat*/
                    TJ.PF_RGB);

            Throwable compressError = null;
            try {
                // The new JPEG is written into inputBuffer; its source bytes are no longer needed
                // once decoded and copied to inputFile.
                compressor.setSubsamp(TJ.SAMP_420);
                compressor.setJPEGQuality(quality);

                int flags = 0;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    flags |= 65536;
                }

                compressor.setMetadataSourceFile(inputFile.getAbsolutePath());
                compressor.compress(cruncher.inputBuffer,
                        /*flags*/
                        flags);

                // The input copy is removed after compression has taken its metadata.
                inputFile.delete();
                int compressedSize = compressor.getCompressedSize();
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                Throwable t1 = null;
                try {
                    // Only the first compressedSize bytes of inputBuffer hold the new JPEG.
                    outputStream.write(cruncher.inputBuffer, 0, compressedSize);
                } catch (Throwable throwable) {
                    t1 = throwable;
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(outputStream, t1);
                }
                long compressEndMillis = SystemClock.elapsedRealtime();
                if (cruncher.debug) {
                    // The saving uses integer arithmetic: 1,000,000 bytes compressed to 250,000
                    // logs 75%.
                    Log.d(TAG, "Compressed: " + totalRead + " -> " + compressedSize + " saved: " + (100 - 100 * compressedSize / totalRead) + "%");
                    Log.d(TAG, "Time used: de-comp: " + (decompressEndMillis - decompressStartMillis) + "ms " +
                            "comp: " + (compressEndMillis - decompressEndMillis) +
                            "ms all: " + (compressEndMillis - decompressStartMillis) + "ms");
                }

                // Writing under a temporary name first means the target name appears only once the
                // content is completely written.
                tempFile.renameTo(targetFile);
                file = targetFile;

            } catch (Throwable throwable) {
                compressError = throwable;
                throw throwable;
            } finally {
                CloseableKt.closeFinally(compressor, compressError);
            }
        } catch (Throwable throwable) {
            decompressError = throwable;
            throw throwable;
        } finally {
            CloseableKt.closeFinally(decompressor, decompressError);
        }
        return file;
    }

    /**
     * Suspending entry point: runs the coroutine below on Dispatchers.IO and resumes the caller
     * with the compressed file.
     */
    public final Object compress(Context context, InputStream inputStream, String name, int quality, int maxPixels, Continuation<? super File> continuation) throws WrappedThrowableException, CompressionException, IOException {

        @DebugMetadata(c = "com.netease.gpdd.cruncher.ImageCruncher$compress$2", f = "ImageCruncher.kt", l = {}, m = "invokeSuspend")
        final class CompressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope p$;

            CompressCoroutine(Continuation<?> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                try {
                    try {
                        // Calls on one instance wait here for each other because they share the
                        // buffers and the cache directory; a waiting call blocks its IO thread.
                        synchronized (lock) {
                            // The first call per instance deletes whatever is left in the cache
                            // directory and recreates it before any file is written.
                            if (!cacheDirReady) {
                                cacheDirReady = true;
                                File filesDir = new File(context.getFilesDir(), cacheDirName);
                                kotlin.io.FilesKt.deleteRecursively(filesDir);
                                filesDir.mkdirs();
                            }

                            return compressToFile(ImageCruncher.this, context, inputStream, name, quality, maxPixels);
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        throw new WrappedThrowableException(e);
                    } catch (TJException e) {
                        e.printStackTrace();
                        throw new WrappedThrowableException(e);
                    }
                } catch (Throwable throwable) {
                    // Checked exceptions reach the caller unchanged
                    throw sneakyThrow(throwable);
                }
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                Intrinsics.checkNotNullParameter(continuation, "completion");
                CompressCoroutine coroutine = new CompressCoroutine(continuation);
                coroutine.p$ = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                return ((CompressCoroutine) (Object) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }

        // withContext builds the running instance from this one through create, which is why null
        // is enough here.
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new CompressCoroutine(null), continuation);
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased, so checked exceptions
     * leave invokeSuspend unchanged. The declared return type lets callers write throw
     * sneakyThrow(...), so the compiler sees that the branch ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
