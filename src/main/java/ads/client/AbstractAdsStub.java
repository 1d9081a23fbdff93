/*
 * Abstract base that joins InterfaceStub with AdsInterface; its constructor passes null to the
 * superclass, and DEFAULT_TYPE is fixed at zero.
 */
package ads.client;

import mediation.client.InterfaceStub;

public abstract class AbstractAdsStub extends InterfaceStub implements AdsInterface {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    protected AbstractAdsStub() {
        super(null);
    }
}
