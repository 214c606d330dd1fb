/*
 * Abstract LinkedListNode that implements ChannelReceiver: the offer result defaults to
 * OFFER_SUCCESS, the undelivered-element callback defaults to null, and subclasses supply
 * performOffer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AbstractChannelSender<E> extends LinkedListNode implements ChannelReceiver<E> {
  @Override
  public Object getOfferResult() {
    return ChannelSymbols.OFFER_SUCCESS;
  }

  public Function1<Throwable, Unit> getOnUndeliveredElement(E element) {
    return null;
  }

  public abstract void performOffer(ChannelClosed<?> closed);
}
