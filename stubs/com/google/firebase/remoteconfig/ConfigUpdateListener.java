// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): no server, so no remote values; getString answers the defaults.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {

    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
