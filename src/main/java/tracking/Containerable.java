package tracking;

/**
 * A screen that holds the map and takes the location fixes of its base screen.
 */
public interface Containerable extends LocationUpdater {
}
