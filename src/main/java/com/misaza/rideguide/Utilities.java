/*
 * Declares an empty final class with no members.
 */
package com.misaza.rideguide;

public final class Utilities {
}
