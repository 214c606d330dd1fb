/*
 * Animates a loading indicator made of a circle whose visible arc chases itself around, plus two
 * arrow strokes that meet at the circle's top. The drawable starts from transparent, collapsed
 * paths. startWithDelay switches it to the loading state, which waits out any delay, attaches the
 * per-colour cached visible paths, runs a 200 ms interpolate ramp and then loops the circle trims
 * every 1800 ms, invalidating itself each frame. The fade states only pass a clamped time fraction
 * to interpolate until that fraction reaches 1. Every state measures time from startTime, which
 * restartAnimation sets.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.SystemClock
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import kotlin.math.max
import kotlin.math.min

class ArrowCircleLoaderDrawable(@JvmField val cacheKey: Int) : PathMorphDrawable(PathFactory.createPaths(cacheKey), 100f, 100f, false, 1f) {
    /**
     * Base for all elapsed times; it is 0 until restartAnimation runs, so a first draw in a fade
     * state sees a huge fraction and goes straight to interpolate(1f).
     */
    private var startTime = 0L
    /**
     * Extra wait before loading begins; it is nonzero only when startWithDelay is called from the
     * fade-out state with a positive delay.
     */
    private var delay = 0L
    /**
     * Guards setPaths(paths2) so it happens once per loading run; startWithDelay clears it.
     */
    private var pathsAttached = false
    /**
     * Starts in STATE_FADE_OUT and is compared against the companion constants in draw.
     */
    @JvmField
    var state = STATE_FADE_OUT
    /**
     * Set once the 200 ms ramp at the start of loading completes, so later frames skip straight to
     * the trim loop.
     */
    private var fadeInDone = false
    /**
     * Stops the fade states from calling interpolate again once their fraction has reached 1.
     */
    private var finished = false
    private val fadeInDuration = 300L
    private val fadeOutDuration = 200L
    private val trimDuration = 200L
    private val loopDuration = 1800L
    /**
     * With the interpolated value p, start = (2p + 0.84) mod 1 and end = (2p + 0.99) mod 1, so at
     * p = 0 and at p = 1 the arc spans 0.84 to 0.99 and the loop joins without a jump.
     */
    private val phaseOffset = 0.84f
    private val startInterpolator: Interpolator = PathInterpolator(0.824f, 0.40540802f, 1f - 0.151f, 1f - 0.074292f)
    private val endInterpolator: Interpolator = PathInterpolator(0.225f, 0.110700004f, 1f - 0.798f, 1f - 0.392616f)

    /**
     * Because the value is doubled before the modulo, each edge wraps twice per loop, and the two
     * edges follow different easing curves, so the arc length changes during the loop.
     */
    private val startProgressFn: (Float) -> Float = { elapsedProgress ->
        val progress = startInterpolator.getInterpolation(elapsedProgress)
        ((progress * 2f) + phaseOffset) % 1f
    }

    private val endProgressFn: (Float) -> Float = { elapsedProgress ->
        val progress = endInterpolator.getInterpolation(elapsedProgress)
        ((progress * 2f) + 0.15f + phaseOffset) % 1f
    }

    /**
     * Visible set used while loading, shared per cacheKey through pathCache and built once with
     * the full circle, hidden arrows and alpha 1. Its circle trims are then set to the loop values
     * near p = 0 on the cached instance itself, so every drawable with that key rewrites them.
     */
    private val paths2 = pathCache[cacheKey].let { paths ->
        val paths1 = paths ?: run {
            // cacheKey is passed in as the stroke colour.
            PathFactory.buildPathList(
                PATH_CIRCLE.value,
                PathFactory.getArrowStroke1InvisiblePath(),
                PathFactory.getArrowStroke2InvisiblePath(),
                strokeAlpha = 1f,
                cacheKey
            ).also { pathCache[cacheKey] = it }
        }

        for (path in paths1) {
            if (path.name == "circle") {
                path.trimStart = startProgressFn(0.001f)
                path.trimEnd = endProgressFn(0.001f)
            }
        }
        paths1
    }

    override fun draw(canvas: Canvas) {
        when (state) {
            STATE_FADE_IN -> {
                val elapsedProgress = (SystemClock.elapsedRealtime() - startTime).toFloat() / fadeInDuration
                if (!finished) {
                    interpolate(min(elapsedProgress, 1f))
                    if (elapsedProgress >= 1f) {
                        finished = true
                    }
                }
            }
            STATE_FADE_OUT -> {
                val elapsedProgress = (SystemClock.elapsedRealtime() - startTime).toFloat() / fadeOutDuration
                if (!finished) {
                    interpolate(min(elapsedProgress, 1f))
                    if (elapsedProgress >= 1f) {
                        finished = true
                    }
                }
            }

            STATE_LOADING -> {
                val now = SystemClock.elapsedRealtime()
                val startMs = startTime + delay
                if (startMs > now) {
                    scheduleSelf({ invalidateSelf() }, max(0L, startMs - now))
                } else {
                    // setPaths happens here rather than in startWithDelay, so the collapsed paths
                    // stay in place during any delay.
                    if (!pathsAttached) {
                        this.setPaths(paths2)
                        pathsAttached = true
                    }

                    // Example: startTime 1000, delay 500 and now 1600 give elapsed 100 and
                    // fadeProgress 0.5, so the method draws and returns before touching the trims.
                    val elapsed = now - startTime - delay
                    if (!fadeInDone) {
                        val fadeProgress = elapsed.toFloat() / trimDuration
                        if (fadeProgress >= 1f) {
                            interpolate(1f)
                            fadeInDone = true
                        } else {
                            interpolate(fadeProgress)
                            super.draw(canvas)
                            return
                        }
                    }
                    // Time after the ramp is folded into one loop; for example, elapsed 1100 gives
                    // (900 % 1800) / 1800 = 0.5.
                    val elapsedProgress = ((elapsed - trimDuration) % loopDuration).toFloat() / loopDuration
                    // Throws if the attached paths lack one named "circle"; paths from
                    // buildPathList always have it at index 0.
                    val circlePath = currentPaths.firstOrNull { it.name == "circle" }!!
                    circlePath.trimStart = startProgressFn(elapsedProgress)
                    circlePath.trimEnd = endProgressFn(elapsedProgress)

                    // Walks currentPaths by index and reads originalPaths, paints and paths at the
                    // same index, so those lists must be at least as long. The trims set above are
                    // already on currentPaths when copyScaled runs.
                    for (i in 0 until currentPaths.size) {
                        val currentPath = currentPaths[i]
                        val originalPath = originalPaths[i]
                        copyScaled(currentPath, originalPath)
                        originalPath.applyToPaint(paints[i])
                        // Scales each paint by the drawable alpha: a paint alpha of 200 with an
                        // alpha of 128 gives 200 * 128 / 255 = 100 in integer division.
                        paints[i].alpha = paints[i].alpha * alpha / 255
                        originalPath.buildPath(paths[i])
                    }
                    // Requests the next frame, so the loop keeps running without any outside
                    // trigger.
                    invalidateSelf()
                }
            }
        }
        super.draw(canvas)
    }

    /**
     * Resets only the clock and the fade guard; pathsAttached, fadeInDone and delay keep their
     * values.
     */
    fun restartAnimation(state: Int) {
        startTime = SystemClock.elapsedRealtime()
        finished = false
        this.state = state
    }

    fun startWithDelay(delay: Long) {
        val previousState = state
        // Ignored while already loading, so repeated calls don't restart the ramp.
        if (previousState == STATE_LOADING) return
        restartAnimation(STATE_LOADING)
        pathsAttached = false
        fadeInDone = false
        // The delay is used only when coming from fade-out; from fade-in it is dropped and loading
        // starts on the next draw. The scheduled invalidate wakes draw, which reschedules itself
        // if the start time hasn't come yet.
        if (previousState == STATE_FADE_OUT && delay > 0) {
            this.delay = delay
            scheduleSelf({ invalidateSelf() }, delay)
        } else {
            this.delay = 0
            invalidateSelf()
        }
    }

    companion object {
        // Animation states
        private const val STATE_LOADING = 1
        private const val STATE_FADE_IN = 2
        private const val STATE_FADE_OUT = 3

        /**
         * Circle of radius 32 around (50,50), drawn as four cubic quarter arcs starting from the
         * top point (50,18).
         */
        @JvmField val PATH_CIRCLE = lazy { PathCommand.parsePathData("M 50,18 C 67.673112,18 82,32.326888 82,50 82,67.673112 67.673112,82 50,82 32.326888,82 18,67.673112 18,50 18,32.326888 32.326888,18 50,18 Z") }
        /**
         * Same command layout as the circle, with every point at (50,50), so the circle is
         * collapsed to a point.
         */
        private val PATH_CIRCLE_INVISIBLE = lazy { PathCommand.parsePathData("M 50,50 C 50,50 50,50 50,50 50,50 50,50 50,50 50,50 50,50 50,50 50,50 50,50 50,50 Z") }
        /**
         * Relative strokes ending at (50,18), the circle's top; the invisible variants are
         * zero-length at that same point.
         */
        @JvmField val PATH_ARROW_STROKE_1 = lazy { PathCommand.parsePathData("m 36,10 14,8") }
        private val PATH_ARROW_STROKE_1_INVISIBLE = lazy { PathCommand.parsePathData("m 50,18 0,0") }
        @JvmField val PATH_ARROW_STROKE_2 = lazy { PathCommand.parsePathData("m 41,31 9,-13") }
        private val PATH_ARROW_STROKE_2_INVISIBLE = lazy { PathCommand.parsePathData("m 50,18 0,0") }

        /**
         * Keyed by cacheKey; no entry is ever removed in this class.
         */
        private val pathCache = LinkedHashMap<Int, ArrayList<VectorPath>>()
        // LoadingView's failed-state paths (circle and arrow, fully visible), per colour.
        @JvmField val pathCacheInvisible = LinkedHashMap<Int, ArrayList<VectorPath>>()
    }

    object PathFactory {
        /**
         * Initial paths handed to the superclass: a collapsed circle and zero-length arrows, all
         * at alpha 0. buildPathList skips the trims because the circle is the invisible one.
         */
        fun createPaths(cacheKey: Int): ArrayList<VectorPath> {
            return buildPathList(
                PATH_CIRCLE_INVISIBLE.value,
                getArrowStroke1InvisiblePath(),
                getArrowStroke2InvisiblePath(),
                strokeAlpha = 0f,
                cacheKey
            )
        }

        fun getArrowStroke1InvisiblePath(): ArrayList<PathCommand> = PATH_ARROW_STROKE_1_INVISIBLE.value

        fun getArrowStroke2InvisiblePath(): ArrayList<PathCommand> = PATH_ARROW_STROKE_2_INVISIBLE.value

        /**
         * Java callers get overloads that leave out the trailing trim defaults.
         */
        @JvmOverloads
        fun buildPathList(
            circle: ArrayList<PathCommand>,
            arrowStroke1: ArrayList<PathCommand>,
            arrowStroke2: ArrayList<PathCommand>,

            strokeAlpha: Float,
            color: Int,
            trimStart: Float = 0.25f,
            trimEnd: Float = 1f
        ): ArrayList<VectorPath> {
            // The order is fixed as circle, arrow-1, arrow-2 at indices 0 to 2, and the
            // index-based adjustments below depend on it.
            val paths = arrayListOf(
                VectorPath("circle").apply { this.commands = circle },
                VectorPath("arrow-1").apply { this.commands = arrowStroke1 },
                VectorPath("arrow-2").apply { this.commands = arrowStroke2 }
            )

            for (path in paths) {
                path.strokeAlpha = strokeAlpha
                path.stroked = true
                path.strokeColor = color
                path.fillType = Path.FillType.WINDING
                path.strokeCap = Paint.Cap.ROUND
                path.strokeWidth = 6f
            }

            // Arrow strokes given as the invisible lists are hidden with alpha 0 regardless of
            // strokeAlpha. List equality is element-wise, so passing the lazily cached list itself
            // always matches.
            if (arrowStroke1 == getArrowStroke1InvisiblePath()) {
                paths[1].strokeAlpha = 0f
            }
            if (arrowStroke2 == getArrowStroke2InvisiblePath()) {
                paths[2].strokeAlpha = 0f
            }

            // Trims apply only to a visible circle; with the defaults it is drawn from 0.25 to 1
            // of its length.
            if (circle != PATH_CIRCLE_INVISIBLE.value) {
                paths[0].trimStart = trimStart
                paths[0].trimEnd = trimEnd
            }
            return paths
        }
    }
}
