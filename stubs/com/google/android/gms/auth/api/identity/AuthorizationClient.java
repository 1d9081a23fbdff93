// Stand-in for Google's sign-in service (play-services-auth's AuthorizationClient): authorize() grants the
// requested scopes and hands back an access token with no PendingIntent, so no consent screen is needed.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AuthorizationClient {
    static final String TOKEN = "local-access-token";

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        return Tasks.forResult(new AuthorizationResult(TOKEN, null));
    }

    /** The result a consent screen would hand back in its Intent: the same granted token. */
    public AuthorizationResult getAuthorizationResultFromIntent(Intent intent) {
        return new AuthorizationResult(TOKEN, null);
    }
}
