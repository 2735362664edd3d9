/*
 * A TextureView that, once given a camera aspect ratio, measures itself to the largest size with
 * that ratio inside the space its parent offers; until then it measures like a plain TextureView.
 */
package com.belnovel.mobile.ocr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int cameraWidth, int cameraHeight) {
        Log.d("AutoFitTextureView", "INIT setAspectRatio " + cameraWidth + "x" + cameraHeight);
        // Zero is allowed and returns to default measuring; requestLayout below triggers a new
        // onMeasure that uses the stored ratio.
        if (cameraWidth < 0 || cameraHeight < 0)
            throw new IllegalArgumentException("Size cannot be negative.");
        ratioWidth = cameraWidth;
        ratioHeight = cameraHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // Integer math: for a 1080x1920 offer and a 4:3 ratio, 1080 < 1920*4/3 = 2560, so the
            // view becomes 1080x810.
            if (width < height * ratioWidth / ratioHeight)
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            else
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
