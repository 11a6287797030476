/*
 * Declares an empty package-private class with no members.
 */
package com.cydetec.common.vr.log;

class LogPlaceholder {}
