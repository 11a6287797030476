/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.cydetec.common.vr.net.keep;

class EmptyB {
}
