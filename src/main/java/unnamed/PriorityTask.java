/*
 * Task with an error hint, a load priority and a dispatcher factory over other tasks.
 */
package unnamed;

import java.util.List;

public interface PriorityTask {
    String hintOnError();

    int getLoadPriority();

    CoroutineDispatcher2 createDispatcher(List<? extends PriorityTask> otherTasks);
}
