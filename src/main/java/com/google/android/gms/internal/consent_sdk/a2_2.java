/*
 * Only forwards the given default instance to the v5_2 constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a2_2 extends v5_2
{

        public a2_2(w5_2 defaultInstance)
        {
                super(defaultInstance);
        }
}
