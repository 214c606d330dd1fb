/*
 * A TextSpanKey built from a package name, process id and user id, which are also passed to
 * MediaSessionManager.RemoteUserInfo.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserSession extends TextSpanKey {

    public RemoteUserSession(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
