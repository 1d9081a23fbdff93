/*
 * Carries an int, a g6_2 and three String fields, and a default instance registered with w5_2.l at
 * class load. Its f method follows the same request numbering as the other classes here. It hands
 * the default to z3_2 and gives p6 an array that ends with a4_2.a.
 */
package com.google.android.gms.internal.consent_sdk;

public final class b4_2 extends w5_2
{
        private static final b4_2 zzb;
        private int zzd;
        private g6_2 zzh;
        private String zze;
        private String zzf;
        private String zzg;

        public b4_2()
        {
                // Every instance, the default included, starts with zzh at g6_2.i and non-null
                // strings, so these fields are not null right after construction.
                this.zzh = g6_2.i;
                this.zze = "";
                this.zzf = "";
                this.zzg = "";
        }

        @Override
        public final Object f(int append)
        {
                switch (append - 1)
                {
                        case 0:
                                return (byte) 1;
                        case 2:
                                Object[] objects = { "", "", "",
                                        "", "", a4_2.a };
                                return new p6(zzb, "",
                                        objects);
                        case 3:
                                return new b4_2();
                        case 4:
                                return new z3_2(zzb);
                        case 5:
                                return zzb;
                }
                throw null;
        }

        static
        {
                b4_2 defaultInstance = new b4_2();
                zzb = defaultInstance;
                w5_2.l(b4_2.class, defaultInstance);
        }
}
