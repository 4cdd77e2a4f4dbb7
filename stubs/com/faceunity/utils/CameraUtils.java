// Stand-in for FaceUnity's CameraUtils (no camera here): the orientation the front (1) and back (0) camera
// sensors of a common phone report.
package com.faceunity.utils;

public class CameraUtils {

    public static int getCameraOrientation(int cameraFacing) {
        return cameraFacing == 1 ? 270 : 90;
    }
}
