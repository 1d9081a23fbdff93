// Stand-in for Google's User Messaging Platform (UMP): the request parameters, which hold nothing here.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
