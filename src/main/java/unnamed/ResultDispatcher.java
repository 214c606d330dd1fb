/*
 * Delivers one field of a PlayerSnapshot to a Player.ValueReceiver, chosen by selector: 0 sends
 * speed, 1 buffering, 2 progress, and any other value sends width and height.
 */
package unnamed;

public final class ResultDispatcher implements ListenerRegistry.InvokeCallback {
    public final int selector;
    public final PlayerSnapshot source;
   
   @Override
   public final void invoke(Object source){
// The invoke parameter source is the receiver, while this.source is the snapshot whose values are
// passed.
int selector = this.selector;
switch (selector) {
    default:
        ((Player.ValueReceiver)source).onSizeChanged(this.source.width, this.source.height);
        return;
    case 1:
        ((Player.ValueReceiver)source).onBuffering(this.source.buffering);
        return;
    case 0:
        ((Player.ValueReceiver)source).onSpeedChanged(this.source.speed);
        return;
    case 2:
        ((Player.ValueReceiver)source).onProgress(this.source.progress);
        return;
      }
     }
    
    public ResultDispatcher(PlayerSnapshot source2, int selector2) {
        source = source2;
        selector = selector2;
    }
}
