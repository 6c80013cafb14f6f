/*
 * Edit text whose typeface is the asset font FontNames holds as FONTAWESOME_SOLIDS, shared with
 * TypeFaceFontAwesomeSolidTextView.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypeFacedFontAwesomeEditText extends AppCompatEditText {
    public TypeFacedFontAwesomeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // createFromAsset throws a RuntimeException when no asset exists at that path, which makes
        // the view's construction fail.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().FONTAWESOME_SOLIDS);
        setTypeface(tf);
    }
}
