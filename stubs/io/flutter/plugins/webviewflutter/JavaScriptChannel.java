// Stand-in for the web view plugin's JavaScript channel: passes messages on over its method channel.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.MethodChannel;

/** Stand-in JavaScript channel that invokes its name on a method channel. */
public final class JavaScriptChannel {

    public final MethodChannel channel;
    public final String name;

    public JavaScriptChannel(final MethodChannel channel, final String name) {
        this.channel = channel;
        this.name = name;
    }

    /**
     * Invokes at once with the name as method; the plugin's channel posts its message through a
     * platform-thread handler.
     */
    public static void a(final JavaScriptChannel channel, final String message) {
        channel.channel.invokeMethod(channel.name, message);
    }
}
