// Stand-in for play-services-auth's GoogleSignInClient (see GoogleSignIn): no account is ever signed in, so
// signing out always succeeds at once.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
