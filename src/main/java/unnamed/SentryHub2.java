/*
 * Holds the data attached to reported events: tags, extras, fingerprint, breadcrumbs, contexts,
 * attachments, integrations, user, request, a session and a ReportableSource scope. The session is
 * read under sessionLock and the scope under scopeLock, each through a callback that must be a
 * ScopeCallbacks. The copy constructor builds new collections from another instance while sharing
 * its scope, session, options and observer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.ApiStatus;

public final class SentryHub2 {

  /**
   * Most collections that may be touched from several threads use concurrent or copy-on-write
   * types, but fingerprint is a plain ArrayList.
   */
  public List<String> fingerprint = new ArrayList<>();
  public Map<String, String> tags = new ConcurrentHashMap<>();
  public Map<String, Object> extras = new ConcurrentHashMap<>();
  public List<ScopeIntegration> integrations = new CopyOnWriteArrayList<>();

  public final Object sessionLock = new Object();

  public final Object scopeLock = new Object();

  public io.sentry.protocol.c contexts = new io.sentry.protocol.c();
  public List<ScopeAttachment> attachments = new CopyOnWriteArrayList<>();

  public final SentryOptions options;

  public Queue<SentryEvent2> breadcrumbs;

  // access to it must be always synced on scopeLock.
  public ReportableSource scope;

  public String transactionName;

  public volatile Payload2 session;

  public ScopeObserver observer;

  public io.sentry.protocol.w user;

  public io.sentry.protocol.k request;

  public SentryHub2(final SentryOptions options) {
    this.options = options;
    // The breadcrumb queue is bounded by the options' maximum breadcrumb count.
    breadcrumbs = new WrappedQueue<>(new BoundedQueue<>(options.getMaxBreadcrumbs()));
  }

  /** Clears the scope */
  public void clearScope() {
    synchronized (scopeLock) {
      scope = null;
    }
    // transactionName is cleared outside the lock, because scopeLock guards only scope.
    transactionName = null;
  }

  /** Set the scope */
  public void setScope(final ReportableSource ext) {
    synchronized (scopeLock) {
      scope = ext;
    }
  }

  /**
   * Runs the callback with the current session while holding the session lock and returns a copy
   * of the session, or null if there is none.
   *
   * @param callback - The callback.
   */
  public Payload2 applySession(final SessionCallback callback) {
    Payload2 sessionRef = null;
    synchronized (sessionLock) {
      ((ScopeCallbacks) callback).onSession(this.session);
      // The callback sees the live session. The returned value is this.session.clone(), taken
      // after the callback ran, or null if the session is null at that point.
      if (this.session != null) {
        sessionRef = this.session.clone();
      }
    }
    return sessionRef;
  }

  /**
   * Runs the callback with the current scope while holding the scope lock.
   *
   * @param callback - The callback.
   */
  @ApiStatus.Internal
  public void applyScope(final ScopeCallback callback) {
    synchronized (scopeLock) {
      ReportableSource scopeRef = this.scope;
      ((ScopeCallbacks) callback).onScope(scopeRef);
    }
  }

  public SentryHub2(final SentryHub2 scope) {
    // These fields refer to the same objects as the source's. Reassigning one instance's field
    // later does not change the other's.
    this.scope = scope.scope;
    this.transactionName = scope.transactionName;
    this.session = scope.session;
    this.options = scope.options;
    this.observer = scope.observer;
    this.user = scope.user != null ? new io.sentry.protocol.w(scope.user) : null;
    this.request = scope.request != null ? new io.sentry.protocol.k(scope.request) : null;

    this.fingerprint = new ArrayList<>(scope.fingerprint);
    this.integrations = new CopyOnWriteArrayList<>(scope.integrations);

    final Queue<SentryEvent2> breadcrumbsRef = scope.breadcrumbs;
    // Breadcrumbs are copied one by one through SentryEvent2's constructor into a new queue with
    // the same bound.
    final Queue<SentryEvent2> breadcrumbsClone =
        new WrappedQueue<>(new BoundedQueue<>(options.getMaxBreadcrumbs()));
    for (SentryEvent2 item : breadcrumbsRef) {
      breadcrumbsClone.add(new SentryEvent2(item));
    }
    this.breadcrumbs = breadcrumbsClone;

    final Map<String, String> tagsRef = scope.tags;
    final Map<String, String> tagsClone = new ConcurrentHashMap<>();
    for (Map.Entry<String, String> item : tagsRef.entrySet()) {
      // Tags and extras are copied entry by entry into new ConcurrentHashMaps, skipping null
      // entries.
      if (item != null) {
        tagsClone.put(item.getKey(), item.getValue());
      }
    }
    this.tags = tagsClone;

    final Map<String, Object> extrasRef = scope.extras;
    final Map<String, Object> extrasClone = new ConcurrentHashMap<>();
    for (Map.Entry<String, Object> item : extrasRef.entrySet()) {
      if (item != null) {
        extrasClone.put(item.getKey(), item.getValue());
      }
    }
    this.extras = extrasClone;

    this.contexts = new io.sentry.protocol.c(scope.contexts);
    this.attachments = new CopyOnWriteArrayList<>(scope.attachments);
  }

  @ApiStatus.Internal
  public interface ScopeCallback {}

  public interface SessionCallback {}

  /**
   * Pairs a previous and a current session value.
   */
  public static final class SessionPair {
    public final Payload2 previous;
    public final Payload2 current;

    public SessionPair(final Payload2 previous, final Payload2 current) {
      this.previous = previous;
      this.current = current;
    }
  }
}
