/*
 * Morphs a list of VectorPath shapes from a start set to an end set and draws the blend scaled to
 * fit its bounds. setPaths checks that the new paths match the current ones in structure, keeps
 * the current blend as the start and the new set as the end. interpolate blends colour, stroke and
 * coordinates for a fraction, scales the blend and rebuilds one Path and Paint per entry.
 * onBoundsChange recomputes the scale and centring and re-runs interpolate, and draw paints the
 * prebuilt paths.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A Morphing Drawable.
 *
 */
public class PathMorphDrawable extends Drawable {
    /**
     * One Path and one Paint per VectorPath, at the same index. interpolate rebuilds them and draw
     * reads them.
     */
    public ArrayList<Path> paths;
    public ArrayList<Paint> paints;
    /**
     * A range of 0..255, multiplied into each paint's alpha inside interpolate, so a change shows
     * only after the next interpolate.
     */
    public int alpha = 255;

    /**
     * Receives the blended paths scaled by fitScale, overwritten on every interpolate.
     */
    public ArrayList<VectorPath> originalPaths;
    public ArrayList<VectorPath> currentPaths; // the items at the current morph position
    public ArrayList<VectorPath> startPaths; // the items at the start of the morph
    public ArrayList<VectorPath> endPaths; // the items at the end of the morph
    /**
     * Converts viewport units to pixels. onBoundsChange picks it so that the whole viewport fits
     * the bounds.
     */
    public float fitScale;
    /**
     * The translation that centres the scaled viewport in the bounds, applied in draw.
     */
    public float offsetX;
    public float offsetY;
    public float viewportWidth;
    public float viewportHeight;
    public float userScale; // the scale set by the user
    public float fraction;

    /**
     * When set, outlinePath mirrors the first built path and getOutline uses it as a convex
     * outline.
     */
    public boolean useOutlinePath;
    public Path outlinePath;

    /**
     * Each of the four lists gets its own VectorPath objects, filled by copyTo from paths.
     */
    public PathMorphDrawable(List<VectorPath> paths, float width, float height,
                             boolean useOutlinePath, float value) {
        this.paths = new ArrayList<>(paths.size());
        this.paints = new ArrayList<>(paths.size());
        this.startPaths = copyPaths(paths, null);
        this.endPaths = copyPaths(paths, null);
        this.currentPaths = copyPaths(paths, null);
        this.originalPaths = copyPaths(paths, null);
        for (int i = 0; i < paths.size(); i++) {
            this.paths.add(new Path());
            // the paint properties will be updated later
            this.paints.add(new Paint(Paint.ANTI_ALIAS_FLAG));
        }
        this.useOutlinePath = useOutlinePath;
        if (useOutlinePath) {
            this.outlinePath = new Path();
        }
        // fitScale still holds its default 0 here, so the scaled copies collapse to the origin
        // until onBoundsChange sets the scale and interpolates again.
        interpolate(0f);
        this.fitScale = 1;
        offsetX = 0;
        offsetY = 0;
        userScale = 1;
        viewportWidth = width;
        viewportHeight = height;
        // value replaces the userScale of 1 set above. It multiplies the fit in onBoundsChange.
        userScale = value;
        isInitialized = isInitialized;
    }


    public boolean isInitialized;

    /**
     * Copies by index, reusing target's existing VectorPath objects and appending new ones only
     * when target is shorter. Entries past the source size are left untouched, and a null target
     * gets a fresh list.
     */
    public static ArrayList<VectorPath> copyPaths(List<VectorPath> paths,
                                                  ArrayList<VectorPath> target) {
        int size = paths.size();
        if (target == null) {
            target = new ArrayList<>(paths.size());
        }
        for (int i = 0; i < size; i++) {
            VectorPath source = paths.get(i);
            if (i >= target.size()) {
                VectorPath item = new VectorPath(source.name);
                source.copyTo(item);
                target.add(item);
            } else {
                source.copyTo(target.get(i));
            }
        }
        return target;
    }

    /**
     * Multiplies the stroke width and all six coordinates of every command by fitScale. The source
     * stays in viewport units.
     */
    public VectorPath copyScaled(VectorPath from, VectorPath to) {
        from.copyTo(to);
        to.strokeWidth *= fitScale;
        for (PathCommand item: to.commands) {
            item.pointX *= fitScale;
            item.pointY *= fitScale;
            item.x1 *= fitScale;
            item.y1 *= fitScale;
            item.x2 *= fitScale;
            item.y2 *= fitScale;
        }
        return to;
    }

    /**
     * Starts a new morph: the current blend becomes the start, so a morph begun mid-way continues
     * from the present shape, and the given list becomes the end at fraction 0.
     */
    public void setPaths(List paths) {
        if (paths.size() != this.currentPaths.size()) {
            throw new RuntimeException("paths with incompatible size");
        }

        // compare the two sets are compatible
        for (int i = 0; i < paths.size(); i++) {
            VectorPath other = this.currentPaths.get(i);
            VectorPath vectorPath = (VectorPath) paths.get(i);

            // Blending pairs commands by index, so the flags, cap, fill type, command count and
            // each command's type and relative flag must agree. Any mismatch throws before any
            // state changes.
            if (!(vectorPath.filled == other.filled
                    && vectorPath.stroked == other.stroked
                    && vectorPath.strokeCap == other.strokeCap
                    && vectorPath.commands.size() == other.commands.size()
                    && vectorPath.fillType == other.fillType)) {
                throw new RuntimeException("paths are incompatible");
            } else {
                for (int j = 0; j < other.commands.size(); j++) {
                    PathCommand oldCommand = other.commands.get(j);
                    PathCommand vectorCommand = vectorPath.commands.get(j);
                    if (!(vectorCommand.type == oldCommand.type
                            && vectorCommand.relative == oldCommand.relative)) {
                        throw new RuntimeException("paths are incompatible");
                    }
                }
            }
        }

        startPaths = copyPaths(this.currentPaths, this.startPaths);
        endPaths = copyPaths(paths, this.endPaths);
        this.interpolate(0f);
    }

    public void interpolate(float fractionIn) {
        fraction = fractionIn;
        for (int i = 0; i < currentPaths.size(); i++) {
            VectorPath path1 = currentPaths.get(i);
            VectorPath start = startPaths.get(i);
            VectorPath end = endPaths.get(i);
            // Path easing comes from the end set. Its result t then passes through each command's
            // own interpolator below, so the two easings stack.
            path1.interpolator = end.interpolator;
            float t = path1.interpolator.getInterpolation(fractionIn);
            // interpolate each ARGB channel separately
            int startColor = start.strokeColor;
            int endColor = end.strokeColor;
            // Masking with 0xff drops the sign bits that >> copies from a negative colour.
            int startAlpha = startColor >> 24 & 0xff;
            int startRed = startColor >> 16 & 0xff;
            int startGreen = startColor >> 8 & 0xff;
            int startBlue = startColor & 0xff;
            // Each channel is start + (int)((end - start) * t), truncated toward zero. Example:
            // 0xFF000000 to 0x80FFFFFF at t 0.5 gives alpha 255 + (int)(-63.5) = 192 and red 0 +
            // (int)127.5 = 127, so the result is 0xC07F7F7F.
            path1.strokeColor = (startAlpha + (int) (((endColor >> 24 & 0xff) - startAlpha) * t)) << 24
                    | (startRed + (int) (((endColor >> 16 & 0xff) - startRed) * t)) << 16
                    | (startGreen + (int) (((endColor >> 8 & 0xff) - startGreen) * t)) << 8
                    | (startBlue + (int) (((endColor & 0xff) - startBlue) * t));
            path1.strokeWidth = PathCommand.lerp(start.strokeWidth, end.strokeWidth, t);
            path1.strokeAlpha = PathCommand.lerp(start.strokeAlpha, end.strokeAlpha, t);
            path1.trimStart = PathCommand.lerp(start.trimStart, end.trimStart, t);
            path1.trimEnd = PathCommand.lerp(start.trimEnd, end.trimEnd, t);
            for (int j = 0; j < path1.commands.size(); j++) {
                PathCommand dstNode = path1.commands.get(j);
                PathCommand sourceStartNode = start.commands.get(j);
                PathCommand sourceEndNode = end.commands.get(j);
                dstNode.type = sourceStartNode.type;
                dstNode.interpolator = sourceEndNode.interpolator;
                dstNode.relative = sourceStartNode.relative;
                float nodeT = dstNode.interpolator.getInterpolation(t);
                // Types 0 and 1 blend only the end point, type 2 also blends both control points,
                // type 3 keeps its coordinates, and any other type throws.
                switch (sourceStartNode.type) {
                    case 0:
                    case 1:
                        dstNode.pointX = PathCommand.lerp(sourceStartNode.pointX, sourceEndNode.pointX, nodeT);
                        dstNode.pointY = PathCommand.lerp(sourceStartNode.pointY, sourceEndNode.pointY, nodeT);
                        break;
                    case 3:
                        break;
                    case 2:
                        dstNode.pointX = PathCommand.lerp(sourceStartNode.pointX, sourceEndNode.pointX, nodeT);
                        dstNode.pointY = PathCommand.lerp(sourceStartNode.pointY, sourceEndNode.pointY, nodeT);
                        dstNode.x1 = PathCommand.lerp(sourceStartNode.x1, sourceEndNode.x1, nodeT);
                        dstNode.y1 = PathCommand.lerp(sourceStartNode.y1, sourceEndNode.y1, nodeT);
                        dstNode.x2 = PathCommand.lerp(sourceStartNode.x2, sourceEndNode.x2, nodeT);
                        dstNode.y2 = PathCommand.lerp(sourceStartNode.y2, sourceEndNode.y2, nodeT);
                        break;
                    default:
                        throw new RuntimeException("Unknown node type " + sourceStartNode.type);
                }
            }

            // currentPaths keeps the blend in viewport units. Only the scaled copy becomes the
            // Paint and the Path.
            VectorPath item = originalPaths.get(i);
            this.copyScaled(path1, item);
            Paint paint1 = paints.get(i);
            item.applyToPaint(paint1);
            // Example: a paint alpha of 200 with a drawable alpha of 128 gives 200 * 128 / 255 =
            // 100 in integer division.
            paint1.setAlpha(paint1.getAlpha() * alpha / 255);
            item.buildPath(paths.get(i));
        }
        // Needs at least one path when the outline is enabled.
        if (this.useOutlinePath) {
            outlinePath.rewind();
            // FIXME: if there are multiple paths, we need to draw all of them!
            outlinePath.set(this.paths.get(0));
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int count;
        // Restoring to the saved count keeps the offset translation out of the caller's canvas.
        count = canvas.save();
        canvas.translate(offsetX, offsetY);
        for (int i = 0; i < paints.size(); i++) {
            // A path whose current strokeAlpha is 0 is skipped entirely, fill included.
            if (currentPaths.get(i).strokeAlpha != 0) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void getOutline(Outline outline) {
        if (this.useOutlinePath) {
            outline.setConvexPath(this.outlinePath);
        } else {
            outline.setRect(this.getBounds());
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        // Example: bounds of 200 by 100 with a 24 by 24 viewport and userScale 1 give 8.33 and
        // 4.17. The smaller keeps the whole viewport visible, and the offsets are (200 - 100) / 2
        // = 50 and 0.
        float scaleX = (width / this.viewportWidth) * userScale;
        float scaleY = (height / this.viewportHeight) * userScale;
        float useScale = Math.min(scaleX, scaleY);
        fitScale = useScale;
        offsetX = (width - this.viewportWidth * useScale) / 2f;
        offsetY = (height - this.viewportHeight * useScale) / 2f;
        // Replaying the last fraction rebuilds the paths at the new scale.
        interpolate(this.fraction);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.invalidateSelf();
    }


    @Override
    public void setColorFilter(ColorFilter cf) {


    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
