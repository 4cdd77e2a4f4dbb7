// Stand-in for the FaceUnity frame preprocessor of Agora's FaceUnity integration module (io.agora.framework;
// no camera or renderer here). takePicture saves the current frame as a JPEG and hands the file to the
// result callback on the calling thread; with no camera, the frame is a blank one.
package io.agora.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PreprocessorFaceUnity {
    private final Context context;
    private Function1<? super File, Unit> pictureCallback;

    public PreprocessorFaceUnity(Context context) {
        this.context = context;
    }

    public void setPictureCallback(Function1<? super File, Unit> pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    public void takePicture() {
        File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return;
        }
        if (pictureCallback != null) pictureCallback.invoke(file);
    }
}
