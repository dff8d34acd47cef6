/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.solsatra.android.GAND.GloftA8SS;

final class EmptyMarker {}
