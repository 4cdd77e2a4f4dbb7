// Stand-in for FaceUnity's FURenderer (its beauty renderer needs the native nama library, a licence and a
// camera, none of which run here): only the members the app calls, doing nothing.
package com.faceunity;

import android.content.Context;

public class FURenderer {

    public static void initFURenderer(Context context) {
    }

    public void onCameraChange(int cameraFacing, int cameraOrientation) {
    }
}
