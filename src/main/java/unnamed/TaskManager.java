/*
 * Declares a task manager interface. Callers obtain TaskToken instances from several sets of
 * arguments, post items, schedule, release and cancel tasks, check task types for cancelled or
 * recycled state, and remove pending Runnables. TaskToken declares no members.
 */
package unnamed;

public interface TaskManager {

  public interface TaskToken {

  }

  public TaskToken obtain(int workItemNumber, int mode, int priority);
  public TaskToken obtainWithPayload(int workItemNumber, Object o);
  public TaskToken obtainWithData(int priority, int mode, int stage, Object o);
  public TaskToken obtainByType(int line);
  public void post(Object item);

  public boolean schedule(int taskType, long priority);

  public boolean release(TaskToken taskToken);
  public boolean isCanceled(int type);

  public void cancelAll(int taskType);

  public boolean isRecycled(int taskType);
  public boolean removeCallbacks(Runnable runnable);

}
