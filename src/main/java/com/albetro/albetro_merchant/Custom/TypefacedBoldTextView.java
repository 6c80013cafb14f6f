/*
 * Text view whose typeface is the asset font FontNames stores as LATO_BOLD.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypefacedBoldTextView extends AppCompatTextView {
    public TypefacedBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // If that asset is missing, createFromAsset throws a RuntimeException while the view is
        // built.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().LATO_BOLD);
        setTypeface(tf);
    }
}
