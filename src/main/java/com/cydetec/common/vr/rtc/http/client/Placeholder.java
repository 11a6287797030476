/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cydetec.common.vr.rtc.http.client;

class Placeholder {
}
