// Stand-in for the Flutter engine: runs no Dart, only holds its executor.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Stand-in engine with one Dart executor. */
public final class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * Ignores its arguments and starts nothing, unlike the real engine, which attaches to its
     * native side.
     */
    public FlutterEngine(final Context context, final String[] dartVmArgs, final boolean automaticallyRegisterPlugins) {
    }

    public DartExecutor getDartExecutor() {
        return this.dartExecutor;
    }
}
