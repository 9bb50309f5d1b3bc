// Stand-in for the Flutter engine's loader: names the app bundle path, loads nothing.
package io.flutter.embedding.engine.loader;

/** Stand-in loader that gives the app bundle path. */
public final class FlutterLoader {

    /**
     * A fixed path; the real loader reads it from the app's configuration.
     */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
