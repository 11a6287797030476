/*
 * Package-private class with no fields or methods.
 */
package com.cydetec.common.vr.view.gyroscope;

class GyroscopeHelper {
}
