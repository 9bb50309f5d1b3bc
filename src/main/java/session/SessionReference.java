/*
 * Ties a session to its manager and event handler; session stays null until one is acquired, and
 * released marks the reference as given up.
 */
package session;

import android.os.Handler;

/** A reference to a session of a manager. */
public final class SessionReference {

    public final SessionManager manager;
    public final Handler eventDispatcher;
    public boolean released;
    public Session session;

    public SessionReference(final SessionManager manager, final Handler eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
