/*
 * Contract for creating sessions from a builder, attaching sessions and releasing them.
 */
package unnamed;

public interface SessionManager {
    Session createSession(Session.Builder builder);

    void releaseSession(Session session);

    void attachSession(Session session);
}
