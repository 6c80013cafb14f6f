/*
 * Text view rendered in the asset font FontNames holds as LATO_SEMI_BOLD, the same font
 * TypeFacedSemiBoldTextView applies.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypefacedTextView extends AppCompatTextView {
    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Applied after super, replacing any typeface set in XML.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().LATO_SEMI_BOLD);
        setTypeface(tf);
    }
}
