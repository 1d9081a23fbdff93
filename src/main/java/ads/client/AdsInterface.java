/*
 * Marker interface over IInterface that adds no members of its own.
 */
package ads.client;

import android.os.IInterface;

public interface AdsInterface extends IInterface {
}
