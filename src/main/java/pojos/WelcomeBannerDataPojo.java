/*
 * Empty class with no fields, methods or constructor of its own.
 */
package pojos;

public class WelcomeBannerDataPojo {
}
