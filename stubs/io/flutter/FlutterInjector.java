// Stand-in for the Flutter engine's injector: hands out one shared loader.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

/** Stand-in injector with one shared instance and loader. */
public final class FlutterInjector {

    /**
     * The real injector can be replaced through setInstance; this one is fixed.
     */
    private static final FlutterInjector INSTANCE = new FlutterInjector();

    private final FlutterLoader loader = new FlutterLoader();

    public static FlutterInjector instance() {
        return INSTANCE;
    }

    public FlutterLoader flutterLoader() {
        return this.loader;
    }
}
