// Stand-in for FaceUnity's RecordBtn, the round button under the beauty panel (its drawing and
// recording belong to the FaceUnity demo, which can't run here): a plain view whose circle is
// drawWidth wide.
package com.faceunity.fulivedemo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RecordBtn extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int drawWidth;

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF6B9A);
    }

    public void setDrawWidth(int width) {
        drawWidth = width;
        invalidate();
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(drawWidth, getWidth()) / 2f, paint);
    }
}
