package extraction;

/** What is known for seeking in a stream. */
public interface SeekInfo {
    /**
     * Duration in microseconds; may be any long, negative included.
     */
    long getDurationUs();
}
