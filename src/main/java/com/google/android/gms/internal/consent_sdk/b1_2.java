/*
 * Has no fields of its own beyond the shared default instance, made and passed to w5_2.l at class
 * load. Its f method answers requests 1, 3, 4, 5 and 6, giving the default to z0_2 for request 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b1_2 extends w5_2
{
        private static final b1_2 zzb;

        public b1_2()
        {
        }

        @Override
        public final Object f(int a)
        {
                switch (a - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                // With no fields, p6 receives null instead of an object array.
                                return new p6(zzb, "",
                                        null);
                        case 3:
                                return new b1_2();
                        case 4:
                                return new z0_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                b1_2 defaultInstance = new b1_2();
                zzb = defaultInstance;
                w5_2.l(b1_2.class, defaultInstance);
        }
}
