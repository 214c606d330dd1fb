/*
 * Parses a path string of move, line, cubic-curve and close commands into a list of PathCommand
 * records, and formats a record back as text. parsePathData splits the string into tokens and
 * walks them with an index while tracking a current point. Each coordinate passes through
 * snapCoordinate, so a value within 1e-6 of one seen earlier on the same axis is replaced by that
 * earlier value. A token that is not a command repeats the previous command, and a repeated move
 * becomes a line.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PathCommand {
  
  /**
   * Codes stored in type. toString maps each of them to a label and throws on any other value.
   */
  static private final int MOVE = 0;
  static private final int LINE = 1;
  static private final int CURVE = 2;
  static private final int CLOSE = 3;
  public int type;
  public float x1;
  public float y1;
  public float x2;
  public float y2;
  /**
   * End point of the command. For curves, x1/y1 and x2/y2 hold the two control points.
   */
  public float pointX;
  public float pointY;
  /**
   * True for lowercase commands, whose coordinates are offsets from the current point.
   */
  public boolean relative;
  /**
   * Each record creates its own LinearInterpolator, but copyTo shares the reference.
   */
  public TimeInterpolator interpolator = new LinearInterpolator();

  /**
   * Example: lerp(2, 10, 0.25) = 2 + 0.25 * 8 = 4. Ratios outside 0..1 extrapolate.
   */
  static public float lerp(float min, float max, float ratio) {
    return min + ratio * (max - min);
  }
  
  /**
   * Builds a CURVE with control points (x1, y1) and (x2, y2) and end point (x3, y3).
   */
  static public PathCommand create(float x1, float y1, float x2, float y2, float x3, float y3, boolean relative) {
    PathCommand p = new PathCommand();
    p.type = CURVE;
    p.x1 = x1;
    p.y1 = y1;
    p.x2 = x2;
    p.y2 = y2;
    p.pointX = x3;
    p.pointY = y3;
    p.relative = relative;
    return p;
  }
  
  /**
   * With hasX false, the text is parsed as is. With hasX true, it is negated when relative, or
   * subtracted from currentX when absolute: hasX, absolute, currentX 10 and "3" give 7. Every call
   * in parsePathData passes false.
   */
  static public float parseCoordinate(String data, boolean hasX, boolean relative, float currentX) {
    if (hasX) {
      if (relative) {
        return -Float.parseFloat(data);
      } else {
        return currentX - Float.parseFloat(data);
      }
    } else {
      return Float.parseFloat(data);
    }
  }
  
  /**
   * Returns the first known value strictly closer than precision, in list order. Otherwise it
   * appends x. Example: known [1.0] with x 1.0000005 and precision 1e-6 returns 1.0.
   */
  static public float snapCoordinate(float x, List<Float> knownXPositions, float precision) {
    for (float curX : knownXPositions) {
      if (Math.abs(x - curX) < precision) {
        return curX;
      }
    }
    knownXPositions.add(x);
    return x;
  }
  
  /**
   * Copies every field into dest. The interpolator is shared by reference, not duplicated.
   */
  public void copyTo(PathCommand dest) {
    dest.type = this.type;
    dest.x1 = this.x1;
    dest.y1 = this.y1;
    dest.x2 = this.x2;
    dest.y2 = this.y2;
    dest.pointX = this.pointX;
    dest.pointY = this.pointY;
    dest.relative = relative;
    dest.interpolator = this.interpolator;
  }
  
  static public ArrayList<PathCommand> parsePathData(String pathData) {
    float currentX = 0;
    float currentY = 0;
    
    // Splits on runs of any character other than digits, '-', '.', 'e' and the letters m, l, c, z
    // in either case, so spaces and commas both act as separators. A command letter must stand
    // apart from its numbers to be seen as a command.
    String[] commandParams = pathData.split("[^-0-9mMlLcCzZe.]+");
    ArrayList<PathCommand> pathList = new ArrayList<PathCommand>(32);
    // The known-position lists live for one call, so snapping only merges coordinates within the
    // same path string.
    ArrayList<Float> knownXPositions = new ArrayList<Float>(32);
    ArrayList<Float> knownYPositions = new ArrayList<Float>(32);
    
    int i = 0;
    String prevCommand = null;
    while (i < commandParams.length) {
      final String command = commandParams[i].trim();
      // command keeps the case, which picks absolute or relative. noncapCommand drops it, which
      // picks the kind of command.
      final String noncapCommand = command.toLowerCase();
      i++;
      // These are reset for every token. MOVE and LINE set only x3/y3, so their control-point
      // fields stay 0.
      float x1 = 0;
      float y1 = 0;
      float x2 = 0;
      float y2 = 0;
      float x3 = 0;
      float y3 = 0;
      float prevX = 0;
      float prevY = 0;
      if (
        ("m".equals(noncapCommand) ||
        "l".equals(noncapCommand) ||
        "c".equals(noncapCommand))) {
        // A token equal to its own lowercase form is a lowercase, relative command.
        final boolean relative = noncapCommand.equals(command);
        // The first pair sits at i and i+1. A missing token throws ArrayIndexOutOfBoundsException,
        // and a non-number throws NumberFormatException.
        float x3in = Float.parseFloat(commandParams[i]);
        float y3in = parseCoordinate(commandParams[i+1], false, relative, 0);
        prevX = currentX;
        prevY = currentY;
        if (relative) {
          // Relative inputs are snapped in absolute terms and turned back into offsets. With
          // current x 10 and input 5, the value 15 is snapped, and 5 is stored unless 15 matched a
          // nearby known value.
          x3 = snapCoordinate(x3in + prevX, knownXPositions, 1e-6f) - prevX;
          y3 = snapCoordinate(y3in + prevY, knownYPositions, 1e-6f) - prevY;
        } else {
          x3 = snapCoordinate(x3in, knownXPositions, 1e-6f);
          y3 = snapCoordinate(y3in, knownYPositions, 1e-6f);
        }
        i+=2;
        // A curve reads two more pairs, the second control point and the end point, so it uses six
        // numbers in all.
        if ("c".equals(noncapCommand)) {
          final float x2in = Float.parseFloat(commandParams[i]);
          final float y2in = parseCoordinate(commandParams[i+1], false, relative, 0);
          final float endXin = Float.parseFloat(commandParams[i+2]);
          final float endYin = parseCoordinate(commandParams[i+3], false, relative, 0);
          // the first pair is the first control point, the last pair is the end point
          x1 = x3;
          y1 = y3;
          if (relative) {
            x2 = snapCoordinate(x2in + prevX, knownXPositions, 1e-6f) - prevX;
            y2 = snapCoordinate(y2in + prevY, knownYPositions, 1e-6f) - prevY;
            x3 = snapCoordinate(endXin + prevX, knownXPositions, 1e-6f) - prevX;
            y3 = snapCoordinate(endYin + prevY, knownYPositions, 1e-6f) - prevY;
          } else {
            x2 = snapCoordinate(x2in, knownXPositions, 1e-6f);
            y2 = snapCoordinate(y2in, knownYPositions, 1e-6f);
            x3 = snapCoordinate(endXin, knownXPositions, 1e-6f);
            y3 = snapCoordinate(endYin, knownYPositions, 1e-6f);
          }
          i+=4;
        }
        
        
        // For relative commands x3 is an offset, and that offset becomes the base added by the
        // next relative command.
        currentX = x3;
        currentY = y3;
      } else if ("z".equals(noncapCommand)) {
        // closing resets the current position
        currentX = 0;
        currentY = 0;
      } else {
        // A non-command token is taken as the start of a repeated command. The token two places
        // back, which is the previous command's last number, is overwritten with that command, and
        // i steps back so the loop reads it again. Example: "M 1 2 3 4" yields MOVE(1, 2) and then
        // LINE(3, 4).
        if (prevCommand == null) {
          throw new IllegalArgumentException("Got unknown command " + command);
        } else {
          commandParams[i-2] = prevCommand.equals("m") ? "l" : prevCommand.equals("M") ? "L" : prevCommand;
          i-=2;
          continue;
        }
      }
      
      
      // Switches on the original-case token, so m/l/c build relative records and M/L/C absolute
      // ones, each holding the snapped values computed above.
      switch (command) {
        case "m": {
          PathCommand pathCommand = new PathCommand();
          pathCommand.type = MOVE;
          pathCommand.pointX = x3;
          pathCommand.pointY = y3;
          pathCommand.relative = true;
          pathList.add(pathCommand);
          break;
        }
        case "M": {
          PathCommand pathCommand = new PathCommand();
          pathCommand.type = MOVE;
          pathCommand.pointX = x3;
          pathCommand.pointY = y3;
          pathCommand.relative = false;
          pathList.add(pathCommand);
          break;
        }
        case "l": {
          PathCommand pathCmd = new PathCommand();
          pathCmd.type = LINE;
          pathCmd.pointX = x3;
          pathCmd.pointY = y3;
          pathCmd.relative = true;
          pathList.add(pathCmd);
          break;
        }
        case "L": {
          PathCommand pathCmd = new PathCommand();
          pathCmd.type = LINE;
          pathCmd.pointX = x3;
          pathCmd.pointY = y3;
          pathCmd.relative = false;
          pathList.add(pathCmd);
          break;
        }
        case "c": {
          pathList.add(PathCommand.create(x1,y1,x2,y2,x3,y3, true));
          break;
        }
        case "C": {
          pathList.add(PathCommand.create(x1,y1,x2,y2,x3,y3, false));
          break;
        }
        // Close records carry no coordinates.
        case "z":
        case "Z": {
          PathCommand pathCommand = new PathCommand();
          pathCommand.type = CLOSE;
          pathList.add(pathCommand);
          break;
        }
        default: {
          throw new IllegalArgumentException("got unexpected command");
        }
      }
      // Only tokens handled as commands are remembered, because the repeat branch continues before
      // reaching this line.
      prevCommand = command;
    }
    return pathList;
  }
  
  @Override
  public String toString() {
    // Relative records get an "r" prefix. A relative line at (1, 2) prints as rLINE(1.000000000,
    // 2.000000000), and Locale.ENGLISH keeps the decimal separator a dot.
    final String relativeSuffix = relative ? "r" : "";
    if (type == LINE) {
      return String.format(Locale.ENGLISH, "%sLINE(%.9f, %.9f)", relativeSuffix, pointX, pointY);
    } else if (type == MOVE) {
      return String.format(Locale.ENGLISH, "%sMOVE(%.9f, %.9f)", relativeSuffix, pointX, pointY);
    } else if (type == CLOSE) {
      return "CLOSE";
    } else if (type == CURVE) {
      return String.format(Locale.ENGLISH, "%sCURSE(%.9f, %.9f)(%.9f, %.9f)(%.9f, %.9f)",
        relativeSuffix,
        x1, y1,
        x2, y2,
        pointX, pointY
        );
    } else {
      throw new RuntimeException("Unknown command " + this.type);
    }
  }
}
