// Stand-in for the Flutter engine's callback lookup: finds the callbacks that the Dart side registered.
package io.flutter.view;

import java.util.HashMap;
import java.util.Map;

/** Stand-in callback information, looked up by handle. */
public final class FlutterCallbackInformation {

    public static final Map<Long, FlutterCallbackInformation> callbacks = new HashMap<>();

    /**
     * Reads the static map the tests fill; the real lookup asks the engine's native side.
     */
    public static FlutterCallbackInformation lookupCallbackInformation(final long handle) {
        return callbacks.get(handle);
    }
}
