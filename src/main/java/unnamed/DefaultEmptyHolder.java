package unnamed;

public final class DefaultEmptyHolder extends DefaultArgsBase2 {
  /**
   * Shared single instance that passes null to the base constructor.
   */
  public static final DefaultEmptyHolder INSTANCE = new DefaultEmptyHolder();
  
  public DefaultEmptyHolder() {
    super(null);
  }
}
