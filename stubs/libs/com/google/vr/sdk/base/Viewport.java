/*
 * Stand-in for com.google.vr.sdk.base.Viewport (Google VR SDK; not served): the area a frame was drawn in.
 */
package com.google.vr.sdk.base;

/**
 * Empty here; the SDK's Viewport has x, y, width and height.
 */
public class Viewport {
}
