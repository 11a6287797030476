/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.cydetec.common.vr.panorama;

class EmptyB {
}
