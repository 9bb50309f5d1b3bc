package media;

import java.util.HashMap;

/** A timeline of periods, each at its offset in the window. */
public class MediaTimeline {

    public final HashMap<Object, Long> periodOffsetsUs = new HashMap<>();

    public boolean isEmpty() {
        return this.periodOffsetsUs.isEmpty();
    }

    public void loadPeriod(final Object uid, final PeriodDetails period) {
        // A uid with no offset throws NullPointerException when the missing Long is unboxed.
        period.offsetUs = this.periodOffsetsUs.get(uid);
    }
}
