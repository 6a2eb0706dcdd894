/*
 * Declares an empty annotation type with no members and default retention.
 */
package com.rendavan.duskveil;

public @interface Marker {
}
