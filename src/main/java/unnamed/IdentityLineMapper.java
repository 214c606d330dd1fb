package unnamed;

public final class IdentityLineMapper extends Lambda implements SingleArgFunction {
   public static final IdentityLineMapper INSTANCE = new IdentityLineMapper();

   public IdentityLineMapper() {
      super(1);
   }

   /**
    * Returns each line unchanged, and a null line throws instead of passing through.
    */
   @Override
   public Object invoke(Object value) {
      String line = (String)value;
      Intrinsics.checkNotNullParameter(line, "line");
      return line;
   }
}
