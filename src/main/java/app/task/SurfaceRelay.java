package app.task;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

import player.ComponentListener;

/** Holds the current video texture and surface, and the listeners whose players draw on it. */
public final class SurfaceRelay {

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Copy-on-write, so listeners can be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList<ComponentListener> listeners = new CopyOnWriteArrayList<>();
}
