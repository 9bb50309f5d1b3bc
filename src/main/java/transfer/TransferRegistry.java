package transfer;

import java.util.HashMap;
import java.util.HashSet;

/** Keeps pending and completed transfers, and transfers by key. */
public final class TransferRegistry {

    public final HashSet<TransferTask> pending = new HashSet<>();
    public final HashSet<TransferTask> completed = new HashSet<>();
    public final HashMap<Object, TransferTask> byKey = new HashMap<>();

    /**
     * Runs onUpdate at once on the caller's thread; nothing is queued or posted.
     */
    public void dispatch(final TransferTask task) {
        task.onUpdate.run();
    }
}
