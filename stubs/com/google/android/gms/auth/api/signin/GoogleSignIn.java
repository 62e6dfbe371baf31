// Stand-in for play-services-auth's GoogleSignIn: the real sign-in client talks to the Google Play services app,
// which is not there. This one hands out a client that is always signed out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {

    /**
     * The options are ignored, unlike the real client, which is built from them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
