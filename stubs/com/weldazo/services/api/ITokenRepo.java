// Stand-in for the map SDK's refresh-token store interface (not served by any registry).
package com.weldazo.services.api;

public interface ITokenRepo {

    String getToken();
}
