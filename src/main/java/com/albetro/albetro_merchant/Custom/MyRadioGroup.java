/*
 * Linear layout whose Checkable views, at any depth, act as one single-choice group. Each added
 * child is searched recursively, and each Checkable found joins a shared list and gets a click
 * listener. Views added later inside an already-added nested layout are not searched.
 */
package com.albetro.albetro_merchant.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MyRadioGroup extends LinearLayout {
    private ArrayList<View> mCheckables = new ArrayList<>();

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads and XML inflation route through this overload, so each
        // direct child gets scanned.
        super.addView(child, index, params);
        parseChild(child);
    }

    public void parseChild(View child) {
        if (child instanceof Checkable) {

            mCheckables.add(child);
            // Replaces any click listener the view already had.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Views are compared by identity. With three found, clicking the second sets
                    // them to false, true, false.
                    for (int i = 0; i < mCheckables.size(); i++) {
                        Checkable check = (Checkable) mCheckables.get(i);
                        if (check == v) {
                            check.setChecked(true);
                        } else {
                            check.setChecked(false);
                        }
                    }
                }
            });
        } else if (child instanceof ViewGroup) {
            parseChildren((ViewGroup) child);
        }

    }

    /**
     * Scanning the same views twice lists them twice, which leaves the results of clicks
     * unchanged.
     */
    public void parseChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            parseChild(viewGroup.getChildAt(i));
        }

    }
}
