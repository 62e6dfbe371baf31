// Stand-in for the map SDK's default HTTP provider (the renderer is not rebuilt); nothing is fetched.
package httpprovider;

import com.galvivio.sdk.maps.http.HttpProvider;

public class DefaultHttpProvider implements HttpProvider {
}
