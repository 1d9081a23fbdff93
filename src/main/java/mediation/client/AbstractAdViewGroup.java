/*
 * Abstract ViewGroup base whose constructor passes a null context to ViewGroup.
 */
package mediation.client;

import android.view.ViewGroup;

public abstract class AbstractAdViewGroup extends ViewGroup {
    protected AbstractAdViewGroup() {
        super(null);
    }
}
