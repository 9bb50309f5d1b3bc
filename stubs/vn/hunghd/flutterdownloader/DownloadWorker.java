// Stand-in for the downloader plugin's worker: holds the shared engine, its context and its channel.
package vn.hunghd.flutterdownloader;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in download worker that handles its background channel's calls. */
public final class DownloadWorker implements MethodChannel.MethodCallHandler {

    public static final AtomicBoolean z = new AtomicBoolean();
    public static FlutterEngine B;

    public final Context b;
    public MethodChannel i;

    /**
     * Takes only a context; the plugin's worker is a WorkManager Worker, also built with its work
     * parameters.
     */
    public DownloadWorker(final Context b) {
        this.b = b;
    }

    public void s(final String message) {
        Log.d("DownloadWorker", message);
    }
}
