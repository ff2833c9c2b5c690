/*
 * Shows text in Poppins-Medium.otf, which each of the three constructors loads from the app's
 * assets. Views built in code and views inflated from XML, with or without a default style
 * attribute, all get this font.
 */
package com.pritavex.videodownloaderinsta.lavansabi.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextViewBold extends TextView {
    public FontTextViewBold(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.otf"));
    }

    public FontTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The font is set after super so that it overrides any typeface or fontFamily that the XML
        // attributes applied.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.otf"));
    }

    public FontTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.otf"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
