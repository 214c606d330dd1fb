/*
 * Holds one path of a vector drawable: its style fields plus a list of drawing commands. copyTo
 * mirrors one instance into another in place, applyToPaint configures a Paint from the style
 * fields, and buildPath replays the commands into a Path and cuts it to the trim range. Trim
 * values are fractions of the path length, with 0 and 1 meaning untrimmed.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Objects;

//This class represents a path element in a vector drawable
public class VectorPath {
    public String name;
    public boolean stroked = false;
    public boolean filled = false;
    public Paint.Cap strokeCap = Paint.Cap.BUTT;
    public float strokeWidth = 0f;
    public int strokeColor = Color.GREEN;
    public float strokeAlpha = 1f;
    public float trimStart = 0;
    public float trimEnd = 1;
    public Path.FillType fillType = Path.FillType.WINDING;
    public ArrayList<PathCommand> commands;
    public TimeInterpolator interpolator = new LinearInterpolator();

    public VectorPath(String name) {
        commands = new ArrayList<>();
        this.name = name;
    }

    /**
     * Copies every field except name into other and returns other; commands are copied element by
     * element, reusing other's existing PathCommand objects where it has them.
     */
    public VectorPath copyTo(VectorPath other) {
        other.stroked = this.stroked;
        other.filled = this.filled;
        other.fillType = this.fillType;
        other.strokeWidth = this.strokeWidth;
        other.strokeCap = this.strokeCap;
        other.strokeColor = this.strokeColor;
        other.strokeAlpha = this.strokeAlpha;
        other.trimStart = this.trimStart;
        other.trimEnd = this.trimEnd;
        other.interpolator = this.interpolator;

        if (other.commands == null) {
            other.commands = new ArrayList<>(this.commands.size());
        } else {
            int new_size = this.commands.size();
            // Example: copying 3 commands into a target holding 5 drops its last 2 and overwrites
            // the first 3; a target holding 1 gets that one overwritten and 2 new copies appended.
            while (other.commands.size() > new_size) // Remove surplus commands from the target
                other.commands.remove(other.commands.size() - 1);
        }

        /* Flat update:
            1) copy into the target's existing commands
            2) or create new ones
         */
        for (int i = 0; i < this.commands.size(); i++) {
            if (i < other.commands.size()) // target already has a command here
                this.commands.get(i).copyTo(other.commands.get(i));
            else { // append a copy
                PathCommand command = this.commands.get(i);
                // A null source command throws here rather than being appended.
                Objects.requireNonNull(command);
                PathCommand copy = new PathCommand();
                command.copyTo(copy);
                other.commands.add(copy);
            }
        }

        return other;
    }

    // Выбираем тип для рендеринга, заливка штрих или комбинированный
    public void applyToPaint(Paint paint) {
        // With neither flag set, the paint's style is left as it was; color and alpha are set in
        // every case.
        if (stroked) {
            if (filled) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(strokeCap);
        } else if (filled) {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(strokeColor);
        // An alpha of 0.5 becomes (int) 127.5 = 127, because the cast truncates.
        paint.setAlpha((int) (strokeAlpha * 255));
    }

    // Builds the path from the commands, then applies the trim range
    public void buildPath(Path path) {
        // rewind clears the path's contents before the commands are replayed.
        path.rewind();
        path.setFillType(fillType);

        for (PathCommand cmd : commands) {
            // Types outside 0 to 3 match no case and are skipped; relative commands offset from
            // the current point.
            switch (cmd.type) {
                case 3: // close path
                    path.close();
                    break;
                case 2: // cubic curve through three points
                    if (cmd.relative) {
                        path.rCubicTo(cmd.x1, cmd.y1, cmd.x2, cmd.y2, cmd.pointX, cmd.pointY);
                    } else {
                        path.cubicTo(cmd.x1, cmd.y1, cmd.x2, cmd.y2, cmd.pointX, cmd.pointY);
                    }
                    break;
                case 1: // line to point
                    if (cmd.relative) {
                        path.rLineTo(cmd.pointX, cmd.pointY);
                    } else {
                        path.lineTo(cmd.pointX, cmd.pointY);
                    }
                    break;
                case 0: // move to point
                    if (cmd.relative) {
                        path.rMoveTo(cmd.pointX, cmd.pointY);
                    } else {
                        path.moveTo(cmd.pointX, cmd.pointY);
                    }
                    break;
            }
        }

        // The default range of 0 to 1 skips measuring entirely.
        if (trimStart != 0 || trimEnd != 1) {
            PathMeasure measure = new PathMeasure(path, false);
            float len = measure.getLength();
            float s = trimStart * len;
            float e = trimEnd * len;

            path.reset();

            // Example: trimStart 0.8 and trimEnd 0.2 on a length of 100 give s = 80 and e = 20, so
            // the pieces 80 to 100 and 0 to 20 are drawn, each starting with its own move.
            if (s > e) {
                // trim range wraps past the end of the path
                measure.getSegment(s, len, path, true);
                measure.getSegment(0, e, path, true);
            } else
                measure.getSegment(s, e, path, true);

            // Appends a zero-length line after the extracted segments, which leaves the drawn
            // shape unchanged.
            path.rLineTo(0, 0);
        }
    }
}
