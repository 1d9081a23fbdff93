/*
 * Holds an int and two long fields and keeps one default instance, created when the class loads
 * and handed to w5_2.l. Its f method maps a request number to one of five results: the byte 1, a
 * p6, a new instance, a z0_2 over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class a1_2 extends w5_2
{
        private static final a1_2 zzb;
        private int zzd;
        private long zze;
        private long zzf;

        public a1_2()
        {
        }

        @Override
        public final Object f(int mappings)
        {
                // Cases are numbered from the argument minus one, so f(1) gives 1, f(3) the p6,
                // f(4) a new object, f(5) a z0_2 and f(6) zzb. f(2) and any other value reach
                // throw null, which raises a NullPointerException.
                switch (mappings - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                Object[] objects = { "", "", "" };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new a1_2();
                        case 4:
                                return new z0_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                a1_2 defaultInstance = new a1_2();
                zzb = defaultInstance;
                w5_2.l(a1_2.class, defaultInstance);
        }
}
