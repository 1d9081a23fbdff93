/*
 * Holds an int and one String field, with a default instance made at class load and passed to
 * w5_2.l. Its f method maps requests 1, 3, 4, 5 and 6 to the byte 1, a p6, a new b5, a z3_2 over
 * the default, and the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b5 extends w5_2
{
        private static final b5 zzb;
        private int zzd;
        private String zze;

        public b5()
        {
                // zze starts non-null in each instance, including the default.
                this.zze = "";
        }

        @Override
        public final Object f(int a)
        {
                switch (a - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                Object[] objects = { "", "" };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new b5();
                        case 4:
                                return new z3_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                b5 defaultInstance = new b5();
                zzb = defaultInstance;
                w5_2.l(b5.class, defaultInstance);
        }
}
