/*
 * Listener for lifecycle events of a VR activity started for a result. Each event has one method,
 * and VrCore calls these on its registered listeners.
 */
package com.cydetec.common.vr.bridge;

public interface VrActivityListener {

    void onVrActivityForResultCreate();

    void onVrActivityForResultStart();

    void onVrActivityForResultResume();

    void onVrActivityForResultRestart();

    void onVrActivityForResultPause();

    void onVrActivityForResultStop();

    void onVrActivityForResultDestroy();

    void onVrActivityForResultNewIntent();

    void onVrActivityForResultActivityResult();

}
