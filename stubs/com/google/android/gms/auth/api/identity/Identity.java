// Stand-in for Google's sign-in service (the Identity API of play-services-auth), which cannot be reached here:
// only the calls this app makes. The authorization client grants the requested scopes at once.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {
    }

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClient();
    }
}
