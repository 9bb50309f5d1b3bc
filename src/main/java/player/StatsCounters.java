package player;

/** Counters written under this object's lock. */
public final class StatsCounters {
}
