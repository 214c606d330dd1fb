/*
 * Read-only view of a task: whether it is active, and its current status.
 */
package unnamed;

public interface TaskState {
    boolean isActive();

    TaskStatus getStatus();
}
