package audiosink;

/** The settings an audio track was made with. */
public final class AudioTrackConfig {
}
