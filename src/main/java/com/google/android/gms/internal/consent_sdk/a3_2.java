/*
 * Holds two int fields plus x2_2 and z2_2 references, with one default instance made at class load
 * and given to w5_2.l. Its f method answers request numbers the same way as the other w5_2
 * subclasses here, but hands the default to o2_2.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a3_2 extends w5_2
{
        private static final a3_2 zzb;
        private int zzd;
        private int zze;
        private x2_2 zzf;
        private z2_2 zzg;

        public a3_2()
        {
        }

        @Override
        public final Object f(int mappings)
        {
                switch (mappings - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                // y0_2.m sits in the third slot of the array passed to p6, so
                                // reordering entries changes what p6 receives at that position.
                                Object[] objects = { "", "", y0_2.m,
                                        "", "" };
                                return new p6(zzb, "",
                                        objects);
                        case 3:
                                return new a3_2();
                        case 4:
                                return new o2_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                a3_2 defaultInstance = new a3_2();
                zzb = defaultInstance;
                w5_2.l(a3_2.class, defaultInstance);
        }
}
