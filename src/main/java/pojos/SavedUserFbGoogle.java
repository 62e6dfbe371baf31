/*
 * Wraps a single package-private string field with no accessors.
 */
package pojos;

public class SavedUserFbGoogle {
    String saved;
}
