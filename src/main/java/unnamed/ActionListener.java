/*
 * Forwards each timeline callback from a media source to the host's player message handler by
 * sending message 22.
 */
package unnamed;

public final class ActionListener implements MediaSource.c {
   public final ActionHost host;

   public ActionListener(ActionHost host) {
      this.host = host;
   }

   @Override
   public final void a(MediaSource source, Timeline timeline) {
      ((PlayerMessageHandler)this.host.playerMessageHandler).handler.send(22);
   }
}
