// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): no server, so no remote values; getString answers the defaults.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {

    private final Code code;

    public FirebaseRemoteConfigException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    public enum Code {
        UNKNOWN
    }
}
