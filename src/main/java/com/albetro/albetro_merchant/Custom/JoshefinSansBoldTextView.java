/*
 * Text view that always renders in the asset font FontNames names as JOSEFIN_SANS_BOLD.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.albetro.albetro_merchant.Constants.FontNames;

public class JoshefinSansBoldTextView extends AppCompatTextView {
    public JoshefinSansBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Applied after super so it overrides any typeface or fontFamily set in XML.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().JOSEFIN_SANS_BOLD);
        setTypeface(tf);
    }
}
