/*
 * Maps each display-info change to a network type code for the observer: override types at or
 * above OVERRIDE_NETWORK_TYPE_NR_NSA give 9, and every lower one, including no override, gives 5.
 */
package util;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/** Updates an observer to 5G or 4G from the telephony display info. */
public final class TelephonyDisplayCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    private final NetworkTypeObserver observer;

    public TelephonyDisplayCallback(final NetworkTypeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(final TelephonyDisplayInfo info) {
        int overrideType = info.getOverrideNetworkType();
        // The comparison relies on the platform's numeric order of the override constants.
        this.observer.updateNetworkType(overrideType >= TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ? 9 : 5);
    }
}
