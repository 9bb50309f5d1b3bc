package media;

/** The details of one period, as a timeline loads them. */
public final class PeriodDetails {

    /**
     * Overwritten on each loadPeriod; one instance may be reused across loads.
     */
    public long offsetUs;
}
