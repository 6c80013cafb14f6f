/*
 * Single callback reporting which list position was clicked, as an int.
 */
package com.albetro.albetro_merchant.Interface;

public interface RecyclerViewClickListener {
    void recyclerViewListClicked(int position);
}
