/*
 * Shows text in Poppins-Regular.otf, which each constructor loads from the app's assets after
 * TextView's own setup. Views built in code and views inflated from layout XML both render with
 * it.
 */
package com.pritavex.videodownloaderinsta.lavansabi.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextViewregular extends TextView {
    public FontTextViewregular(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.otf"));
    }

    public FontTextViewregular(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.otf"));
    }

    public FontTextViewregular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.otf"));
    }

    /**
     * Only calls TextView's drawing. The font is fixed at construction, so a later setTypeface
     * call would replace it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
