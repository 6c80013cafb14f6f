/*
 * Text view fixed to the asset font FontNames lists as JOSEFIN_SANS_SEMIBOLD, set once at
 * construction.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetro.albetro_merchant.Constants.FontNames;

public class JoshefinSansSemiBoldTextView extends AppCompatTextView {
    /**
     * This two-argument constructor is the only one, and it is the one layout inflation calls.
     */
    public JoshefinSansSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().JOSEFIN_SANS_SEMIBOLD);
        setTypeface(tf);
    }
}
