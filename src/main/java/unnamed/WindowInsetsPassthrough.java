/*
 * Content-receive behaviour that returns each ContentInfoCompat unchanged; it is stateless, so one
 * INSTANCE serves every caller.
 */
package unnamed;

public final class WindowInsetsPassthrough implements OnReceiveContentViewBehavior {
   public static final WindowInsetsPassthrough INSTANCE = new WindowInsetsPassthrough();

   @Override
   public final ContentInfoCompat onReceiveContent(ContentInfoCompat compat) {
      return compat;
   }
}
