/*
 * Keeps three int fields and a default instance set up at class load through w5_2.l. For requests
 * 1, 3, 4, 5 and 6, f returns the byte 1, a p6, a new b3_2, an o2_2 over the default, or the
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b3_2 extends w5_2
{
        private static final b3_2 zzb;
        private int zzd;
        private int zze;
        private int zzf;

        public b3_2()
        {
        }

        @Override
        public final Object f(int type)
        {
                switch (type - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                // y0_2.o goes in the third slot and y0_2.n in the fifth, the
                                // reverse of their letter order.
                                Object[] objects = { "", "", y0_2.o,
                                        "", y0_2.n };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new b3_2();
                        case 4:
                                return new o2_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                b3_2 defaultInstance = new b3_2();
                zzb = defaultInstance;
                w5_2.l(b3_2.class, defaultInstance);
        }
}
