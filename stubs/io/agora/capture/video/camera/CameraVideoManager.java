// Stand-in for the camera capture of Agora's FaceUnity integration module (io.agora.capture; no camera
// here): the member the app calls.
package io.agora.capture.video.camera;

import android.content.Context;

public class CameraVideoManager {

    public CameraVideoManager(Context context) {
    }

    public void switchCamera() {
    }
}
