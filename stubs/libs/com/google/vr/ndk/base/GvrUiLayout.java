/*
 * Stand-in for the Google VR NDK's UI layout (the settings button, back button and alignment marker drawn over a VR
 * view; not served). The stand-in GvrLayout draws none of them.
 */
package com.google.vr.ndk.base;

public class GvrUiLayout {
    private final UiLayer uiLayer = new UiLayer();

    GvrUiLayout() {
    }

    public UiLayer getUiLayer() {
        return uiLayer;
    }

    public static class UiLayer {

        UiLayer() {
        }

        public void setSettingsButtonEnabled(boolean enabled) {
        }

        /**
         * Never runs the listener; the SDK runs it when its back button is tapped.
         */
        public void setBackButtonListener(Runnable listener) {
        }

        public void setAlignmentMarkerEnabled(boolean enabled) {
        }
    }
}
