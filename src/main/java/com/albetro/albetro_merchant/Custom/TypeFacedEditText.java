/*
 * Editable text field that renders its input and hint in the asset font FontNames gives as
 * LATO_REGULAR.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.albetro.albetro_merchant.Constants.FontNames;

public class TypeFacedEditText extends AppCompatEditText {
    public TypeFacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Applied after super, so XML typeface attributes are overridden.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), new FontNames().LATO_REGULAR);
        setTypeface(tf);
    }
}
