package extraction;

/** Seek info that only knows a fixed duration. */
public final class FixedDurationSeekInfo implements SeekInfo {

    private final long durationUs;

    public FixedDurationSeekInfo(final long durationUs) {
        this.durationUs = durationUs;
    }

    /**
     * Returns the duration passed in, unchanged, whatever its value.
     */
    @Override
    public long getDurationUs() {
        return this.durationUs;
    }
}
