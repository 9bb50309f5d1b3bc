package util;

import java.util.concurrent.Executor;

/** Keeps the current network type code, updated on its executor. */
public final class NetworkTypeObserver {

    public final Executor executor;
    public int networkType;

    public NetworkTypeObserver(final Executor executor) {
        this.executor = executor;
    }

    /**
     * Synchronized; readers should take this object's lock to see the latest value.
     */
    public synchronized void updateNetworkType(final int networkType) {
        this.networkType = networkType;
    }
}
