/*
 * Holds references to a b1_2 and an m2_2 plus an int, with a default instance made at class load
 * and given to w5_2.l. Its f method maps request numbers to the byte 1, a p6, a new c1_2, a z0_2
 * over the default, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class c1_2 extends w5_2
{
        private static final c1_2 zzb;
        private int zzd;
        private b1_2 zze;
        private m2_2 zzf;

        public c1_2()
        {
        }

        @Override
        public final Object f(int method)
        {
                // Request 2, and any number outside 1 and 3 to 6, reaches throw null and raises
                // NullPointerException.
                switch (method - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                Object[] objects = { "", "", "" };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new c1_2();
                        case 4:
                                return new z0_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                c1_2 defaultInstance = new c1_2();
                zzb = defaultInstance;
                w5_2.l(c1_2.class, defaultInstance);
        }
}
