/*
 * Fills a RecyclerView with the people who liked a review, one row per ReviewLike in the list.
 * onCreateViewHolder inflates item_like, and the holder gets its image and name views through
 * ButterKnife. onBindViewHolder then loads the avatar with Glide and sets the name from whichever
 * of customer or partner is present. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albetro.albetro_merchant.Models.Review.ReviewLike;
import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReviewLikeAdapter extends RecyclerView.Adapter<ReviewLikeAdapter.MyViewHolder> {
    private final List<ReviewLike> likes;
    /**
     * Used as the Glide context, so image loads follow this Activity's lifecycle.
     */
    private Activity context;


    public ReviewLikeAdapter(Activity context, List<ReviewLike> likes) {
        this.likes = likes;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_like, parent, false);

        return new MyViewHolder(itemView);
    }

   
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ReviewLike reviewLike = likes.get(position);
        // A like holds either a customer or a partner. The customer is checked first, so it wins
        // when both are set. A row reused from a like with neither shows its views again.
        holder.profileImage.setVisibility(View.VISIBLE);
        holder.txtUserName.setVisibility(View.VISIBLE);
        if (reviewLike.getCustomer() != null) {
            Glide.with(context).load(reviewLike.getCustomer().getCustomer_profile_image())

                    .centerCrop()

                    .placeholder(R.drawable.placeholder).into(holder.profileImage);

            holder.txtUserName.setText(reviewLike.getCustomer().getCustomer_full_name());
        } else if (reviewLike.getPartner() != null) {

            // Assumes a partner always has a profile image object; a null getProfile_image()
            // throws here.
            Glide.with(context).load(reviewLike.getPartner().getProfile_image().getPartnerProfileImage())

                    .centerCrop()

                    .placeholder(R.drawable.placeholder).into(holder.profileImage);

            holder.txtUserName.setText(reviewLike.getPartner().getPartnerName());
        } else {
            holder.profileImage.setVisibility(View.GONE);
            holder.txtUserName.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, and an empty list shows no rows.
        return likes.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage)
        CircleImageView profileImage;
        @BindView(R.id.txtUserName)
        TextView txtUserName;

        MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class for this holder.
            ButterKnife.bind(this, view);

        }
    }
}
