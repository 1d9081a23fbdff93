/*
 * Keeps three int fields and a default instance registered through w5_2.l at class load. Its f
 * method turns a request number into the byte 1, a p6 over the default, a new a5_2, a z3_2 over
 * the default, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a5_2 extends w5_2
{
        private static final a5_2 zzb;
        private int zzd;
        private int zze;
        private int zzf;

        public a5_2()
        {
        }

        @Override
        public final Object f(int method)
        {
                switch (method - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                // q4_2.s and q4_2.t take the third and fifth slots of the array
                                // given to p6; any other value ends in throw null.
                                Object[] objects = { "", "", q4_2.s,
                                        "", q4_2.t };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new a5_2();
                        case 4:
                                return new z3_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                a5_2 defaultInstance = new a5_2();
                zzb = defaultInstance;
                w5_2.l(a5_2.class, defaultInstance);
        }
}
