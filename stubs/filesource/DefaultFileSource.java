// Stand-in for the map SDK's default file source (the renderer is not rebuilt); nothing is loaded.
package filesource;

import com.galvivio.sdk.maps.FileSource;

public class DefaultFileSource implements FileSource {
}
