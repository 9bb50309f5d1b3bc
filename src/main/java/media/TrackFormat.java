package media;

/** A track's format. */
public final class TrackFormat {
}
