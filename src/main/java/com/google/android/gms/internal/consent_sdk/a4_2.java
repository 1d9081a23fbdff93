/*
 * Builds one shared f6 from g7.STRING then g7.INT64 at class load; b4_2 passes it to p6.
 */
package com.google.android.gms.internal.consent_sdk;

public abstract class a4_2
{
        public static final f6 a;

        static
        {
                g7 stringType = g7.STRING;
                g7 int64Type = g7.INT64;
                a = new f6(stringType, int64Type);
        }
}
