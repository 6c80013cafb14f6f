/*
 * Text view fixed to the asset font FontNames holds as FONTAWESOME_SOLIDS, the same font
 * TypeFacedFontAwesomeEditText uses.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypeFaceFontAwesomeSolidTextView extends AppCompatTextView {
    /**
     * The sole constructor takes attributes, so the view is built from XML layouts or with
     * explicit attributes.
     */
    public TypeFaceFontAwesomeSolidTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().FONTAWESOME_SOLIDS);
        setTypeface(tf);
    }
}
