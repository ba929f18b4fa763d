/*
 * Marker type for location listener binder objects, adding nothing to IInterface.
 */
package location.listener;

import android.os.IInterface;

public interface LocationListenerInterface extends IInterface {
}
