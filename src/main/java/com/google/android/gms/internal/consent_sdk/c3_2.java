/*
 * Links a b3_2 and an a3_2 under one int field and keeps a default instance, made when the class
 * loads and passed to w5_2.l. Its f method answers request numbers like the other classes in this
 * package, with o2_2 receiving the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class c3_2 extends w5_2
{
        private static final c3_2 zzb;
        private int zzd;
        private b3_2 zze;
        private a3_2 zzf;

        public c3_2()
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
                                // The array given to p6 for request 3 has three entries.
                                Object[] objects = { "", "", "" };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new c3_2();
                        case 4:
                                return new o2_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                c3_2 defaultInstance = new c3_2();
                zzb = defaultInstance;
                w5_2.l(c3_2.class, defaultInstance);
        }
}
