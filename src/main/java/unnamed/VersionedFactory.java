package unnamed;

/**
 * Picks the strategy by Android SDK level:
 * - below SDK 24 it returns [Rerun]
 * - otherwise, or when the level is unknown, [Sdk24Strategy]
 */
public class VersionedFactory extends PlatformFactory {
  public static final class SdkVersion {
    public static final Integer sdkInt;

    static {
      Integer value = null;
      try {
        value = (Integer) Class.forName("android.os.Build$VERSION")
            .getField("SDK_INT")
            .get(null);
      } catch (final Throwable ignored) {
      }

      Integer out = null;
      // Zero or negative readings count as unknown.
      if (value != null && value > 0) {
        out = value;
      }

      sdkInt = out;
    }
  }

  @Override
  public Strategy createPlatform() {
    final Integer sdkInt = SdkVersion.sdkInt;
    final boolean isAtLeast24 = sdkInt == null || sdkInt >= 24;
    return isAtLeast24 ? new Sdk24Strategy() : new Rerun();
  }
}
