// Stand-in for the Flutter engine's Dart executor: records the callback it runs and the messages sent to Dart.
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;

import io.flutter.view.FlutterCallbackInformation;

import java.util.ArrayList;
import java.util.List;

/** Stand-in Dart executor that records its callback and the messages sent to Dart. */
public final class DartExecutor {

    public DartCallback callback;
    /**
     * Filled by the stub MethodChannel; the real executor keeps no such list.
     */
    public final List<Object> messages = new ArrayList<>();

    /**
     * Only records the callback; the real executor runs it in the Dart VM and ignores a second run
     * with a warning.
     */
    public void executeDartCallback(final DartCallback callback) {
        this.callback = callback;
    }

    /** A Dart callback to run from an app bundle. */
    public static final class DartCallback {

        public final AssetManager androidAssetManager;
        public final String pathToBundle;
        public final FlutterCallbackInformation callbackHandle;

        public DartCallback(final AssetManager androidAssetManager, final String pathToBundle, final FlutterCallbackInformation callbackHandle) {
            this.androidAssetManager = androidAssetManager;
            this.pathToBundle = pathToBundle;
            this.callbackHandle = callbackHandle;
        }
    }
}
