/*
 * Holds an int, an untyped Object and two String fields, with a default instance made at class
 * load and handed to w5_2.l. Its f method maps requests 1, 3, 4, 5 and 6 to the byte 1, a p6, a
 * new c4_2, a z3_2 over the default, and the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class c4_2 extends w5_2
{
        private static final c4_2 zzb;
        private int zzd;
        private Object zzf;
        /**
         * Field initializers run in every constructor call, so the default and each new instance
         * start with zze at 0 and non-null strings.
         */
        private int zze = 0;
        private String zzg = "";
        private String zzh = "";

        public c4_2()
        {
        }

        @Override
        public final Object f(int methodToInvoke)
        {
                switch (methodToInvoke - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                Object[] objects = { "", "", "",
                                        "", "" };
                                return new p6(zzb, "", objects);
                        case 3:
                                return new c4_2();
                        case 4:
                                return new z3_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                c4_2 defaultInstance = new c4_2();
                zzb = defaultInstance;
                w5_2.l(c4_2.class, defaultInstance);
        }
}
