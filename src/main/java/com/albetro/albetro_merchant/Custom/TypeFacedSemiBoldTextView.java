/*
 * Text view drawn in the asset font FontNames holds as LATO_SEMI_BOLD; TypefacedTextView sets the
 * identical font.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypeFacedSemiBoldTextView extends AppCompatTextView {
    public TypeFacedSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set after super, so it overrides XML typeface attributes.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().LATO_SEMI_BOLD);
        setTypeface(tf);
    }
}
