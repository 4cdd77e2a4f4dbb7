// Stand-in for uCrop's UCropActivity, the crop screen (uCrop 2.2.0's classes are built on the old support
// library and don't load beside AndroidX, and no one can drag a crop frame here): it copies the input
// picture uncropped to the output (both file Uris, as the app passes them) and returns RESULT_OK with
// UCrop.EXTRA_OUTPUT_URI, or UCrop.RESULT_ERROR with the exception in UCrop.EXTRA_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            // Copies the picture as is, so the aspect-ratio and max-size extras that uCrop's crop
            // screen applies have no effect here.
            Files.copy(Paths.get(input.getPath()), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
