/*
 * Declares a cloneable HTTP call for one Request. It runs synchronously through execute or
 * asynchronously through enqueue, can be cancelled, and is created by the nested Factory.
 */
package unnamed;

import java.io.IOException;

public interface HttpCall extends Cloneable {
  Request getRequest();

  HttpResponseHead execute() throws IOException;

  void enqueue(Callback2 responseCallback);

  void cancel();

  boolean isExecuted();


  interface Factory {
    HttpCall newCall(Request request);
  }
}
