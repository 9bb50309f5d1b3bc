// Stand-in for the Flutter engine's method channel: what it sends goes into its executor's messages.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Stand-in method channel on a Dart executor. */
public final class MethodChannel {

    private final DartExecutor messenger;
    public MethodCallHandler handler;

    /**
     * Ignores the name, which the real channel routes by.
     */
    public MethodChannel(final DartExecutor messenger, final String name) {
        this.messenger = messenger;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        this.handler = handler;
    }

    /**
     * Records the arguments only; the real channel encodes the method and arguments for Dart.
     */
    public void invokeMethod(final String method, final Object arguments) {
        this.messenger.messages.add(arguments);
    }

    /** Handles the calls that come in on a channel. */
    public interface MethodCallHandler {
    }
}
