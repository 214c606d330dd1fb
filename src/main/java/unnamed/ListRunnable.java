/*
 * A Runnable that, when run, calls androidx.fragment.app.w.o with the list given at construction
 * and the value 4.
 */
package unnamed;

import java.util.ArrayList;

public class ListRunnable implements Runnable
{
  public final ArrayList mContainers;
  
  public ListRunnable(ArrayList paramArrayList)
  {
    mContainers = paramArrayList;
  }
  
  @Override
  public void run()
  {
    androidx.fragment.app.w.o(mContainers, 4);
  }
}
