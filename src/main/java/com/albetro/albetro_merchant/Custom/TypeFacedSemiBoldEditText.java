/*
 * Edit text fixed to the asset font FontNames stores as LATO_SEMI_BOLD, the same font that
 * TypeFacedSemiBoldTextView and TypefacedTextView use.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypeFacedSemiBoldEditText extends AppCompatEditText {
    /**
     * This is the sole constructor, the attribute form that layout inflation calls.
     */
    public TypeFacedSemiBoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().LATO_SEMI_BOLD);
        setTypeface(tf);
    }
}
