/*
 * Accesses primitive fields at raw offsets through the field a inherited from c7, storing doubles
 * and floats as their long and int bit patterns. Boolean and byte stores, and boolean loads, are
 * delegated to d7. There, the flag g picks between the c and d methods for stores and between m
 * and n for loads.
 */
package com.google.android.gms.internal.consent_sdk;

import sun.misc.Unsafe;

public final class b7 extends c7
{

        @Override
        public final double a(long offset, Object object)
        {
                // The readers a, b and g take the offset first, while the writers c to f take the
                // object first.
                return Double.longBitsToDouble(a.getLong(object, offset));
        }

        @Override
        public final float b(long offset, Object object)
        {
                return Float.intBitsToFloat(a.getInt(object, offset));
        }

        @Override
        public final void c(Object object, long offset, boolean value)
        {
                if (d7.g)
                {
                        // true is written as byte 1 and false as byte 0, both through the same d7
                        // method chosen by d7.g.
                        d7.c(object, offset, value ? (byte) 1 : (byte) 0);
                } else
                {
                        d7.d(object, offset, value ? (byte) 1 : (byte) 0);
                }
        }

        @Override
        public final void d(Object object, long offset, byte value)
        {
                if (d7.g)
                {
                        d7.c(object, offset, value);
                } else
                {
                        d7.d(object, offset, value);
                }
        }

        @Override
        public final void e(Object object, long offset, double value)
        {
                long d = Double.doubleToLongBits(value);
                a.putLong(object, offset, d);
        }

        @Override
        public final void f(Object object, long offset, float value)
        {
                // floatToIntBits maps every NaN to one canonical bit pattern, so a NaN payload is
                // not kept across a write and read.
                int f = Float.floatToIntBits(value);
                a.putInt(object, offset, f);
        }

        public b7(Unsafe unsafe)
        {
                super(unsafe);
        }

        @Override
        public final boolean g(long offset, Object object)
        {
                if (d7.g)
                {
                        return d7.m(offset, object);
                }
                return d7.n(offset, object);
        }
}
