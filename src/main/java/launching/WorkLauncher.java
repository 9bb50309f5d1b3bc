package launching;

import java.util.HashMap;

import work.WorkToken;

/** Stops work and records why each token was stopped. */
public final class WorkLauncher {

    public final HashMap<WorkToken, Integer> stopReasons = new HashMap<>();

    /**
     * A later stop of the same token replaces its earlier reason.
     */
    public void stopWork(final WorkToken token, final int reason) {
        this.stopReasons.put(token, reason);
    }
}
