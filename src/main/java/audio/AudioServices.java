package audio;

import android.media.AudioManager;

/** Holds the shared audio manager once it has been fetched. */
public final class AudioServices {

    /**
     * Static and shared by the whole process; null until something stores it.
     */
    public static AudioManager audioManager;
}
