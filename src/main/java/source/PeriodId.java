/*
 * Value identity for a period: two ids are equal when their uids are equal, null-safely, and their
 * ad group indices match; hashCode uses the same two fields, so ids work as map keys.
 */
package source;

import java.util.Objects;

/** Identifies a period by its uid and, for an ad, its ad group. */
public final class PeriodId {

    public final Object uid;
    public final int adGroupIndex;

    public PeriodId(final Object uid, final int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        // Any index other than -1 counts as an ad.
        return this.adGroupIndex != -1;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof PeriodId)) {
            return false;
        }
        PeriodId id = (PeriodId) other;
        return Objects.equals(this.uid, id.uid) && this.adGroupIndex == id.adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.uid, this.adGroupIndex);
    }
}
