/*
 * Delivers one stored boolean to listeners. accept sets a CheckableState checked to the flag,
 * whatever the kind. invoke passes the flag to a Player.ValueReceiver as the primary flag for kind
 * 0, and as the secondary flag for any other kind.
 */
package unnamed;

public final class BooleanDispatcher
    implements ListenerGroup.InvokeCallback, TypeCheckHints.Callback {
  public final int kind;
  public final boolean flag;
  
  @Override
  public void accept(Object obj) {
    switch (kind) {
      case 2:
        CheckableState cbs = (CheckableState) obj;
        cbs.setChecked(flag);
        break;
      default:
        cbs = (CheckableState) obj;
        cbs.setChecked(flag);
    }
  }

  @Override
  public void invoke(Object obj) {
    switch (kind) {
      case 0:
        Player.ValueReceiver vra = (Player.ValueReceiver) obj;
        vra.onPrimaryFlagChanged(flag);
        break;
      default:
        vra = (Player.ValueReceiver) obj;
        vra.onSecondaryFlagChanged(flag);
        break;
    }
  }
  
  /**
   * Every branch stores the same flag, so kind matters only in invoke.
   */
  public BooleanDispatcher(boolean z, int i) {
    kind = i;
    switch (i) {
      default:
        flag = z;
        break;
      case 2:
        flag = z;
        break;
      case 1:
        flag = z;
    }
  }
}
