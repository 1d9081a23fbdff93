/*
 * Holds an id in a, a resource id in b, an object in c and an optional ConstraintSnapshot in d,
 * built in one of three ways. The XML constructor reads a state entry's attributes. When its
 * second attribute names a layout, it inflates that layout and captures its constraints into d.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import constraint.ConstraintSnapshot;
import constraint.ConstraintStyleables;

public final class a_2
{

    public int a;
    public int b;
    /**
     * What c holds depends on the constructor: an r_2, a View, or an empty ArrayList.
     */
    public final Object c;
    public ConstraintSnapshot d;

    public a_2(int id, int layoutResId, r_2 constraintViewParam)
    {
        this.a = id;
        this.b = layoutResId;
        this.c = constraintViewParam;
    }

    public a_2(View i2)
    {
        this.c = i2;
    }

    public a_2(Context context, XmlResourceParser xmlParser)
    {
        // b starts at -1 so it is the fallback when the attribute holds no resource id; a falls
        // back to its default 0 the same way.
        this.b = -1;
        this.c = new ArrayList();
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(xmlParser),
                ConstraintStyleables.stateAttrs);
        // Only attributes present in the XML are visited. Index 0 of stateAttrs fills a and index
        // 1 fills b; any other index is ignored.
        for (int i = 0, N = a.getIndexCount(); i < N; ++i)
        {
            int attr = a.getIndex(i);
            int ID = attr;
            if (attr == 0)
            {
                this.a = a.getResourceId(attr, this.a);
            } else if (ID == 1)
            {
                int resourceId = a.getResourceId(attr, this.b);
                this.b = resourceId;
                String type = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                if ("layout".equals(type))
                {
                    View view = LayoutInflater.from(context).inflate(resourceId, null);
                    this.d = new ConstraintSnapshot();
                    // The inflated root must be a ConstraintLayout, otherwise the cast throws
                    // ClassCastException; it is inflated with no parent.
                    this.d.capture((ConstraintLayout) view);
                }

            }
        }
        // recycle must come after the last read from the TypedArray, which cannot be used again
        // afterwards.
        a.recycle();
    }
}
