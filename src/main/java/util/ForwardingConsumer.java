package util;

import java.util.function.Consumer;

/** Passes each value on to the consumer it wraps. */
public final class ForwardingConsumer {

    private final Consumer<Object> target;

    public ForwardingConsumer(final Consumer<Object> target) {
        this.target = target;
    }

    /**
     * Passes the value unchanged; the target's exceptions reach the caller.
     */
    public void accept(final Object value) {
        this.target.accept(value);
    }
}
