// Stand-in for the map SDK's value holder (not served by any registry).
package t8;

public class Holder<T> {

    public T value;
}
