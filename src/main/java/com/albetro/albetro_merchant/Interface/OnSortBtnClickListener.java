/*
 * Single callback that receives an int sort type from its caller.
 */
package com.albetro.albetro_merchant.Interface;

public interface OnSortBtnClickListener {
    void OnSortClick(int type);
}
