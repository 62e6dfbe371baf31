// Stand-in for the map SDK's refresh-token store (not served by any registry): there is no sign-in here, so
// it answers signed out (no stored token).
package com.weldazo.services.api;

public class TokenRepository implements ITokenRepo {

    @Override
    public String getToken() {
        return null;
    }
}
