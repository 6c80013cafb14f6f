/*
 * Lists the users who liked a post, with one row per PostLike showing the customer's round profile
 * image and full name. The holder's fields are filled by ButterKnife binding. onBindViewHolder
 * loads the image with Glide using the activity given to the constructor.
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
import com.albetro.albetro_merchant.Models.NewsFeed.PostLike;
import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.MyViewHolder> {
    /**
     * The list is held by reference, and getItemCount reads its size on each call.
     */
    private final List<PostLike> likes;
    private Activity context;


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage)
        CircleImageView profileImage;
        @BindView(R.id.txtUserName)
        TextView txtUserName;

        MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching binding class; they are null before
            // this call.
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_like, parent, false);
        return new MyViewHolder(itemView);
    }

    public LikeAdapter(Activity context, List<PostLike> likes) {
        this.likes = likes;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PostLike like = likes.get(position);
        // A like without a customer hides both views. With a customer, Glide crops the image to
        // fill the circle and shows the placeholder while it loads, in views shown again.
        holder.profileImage.setVisibility(View.VISIBLE);
        // Both views are set visible on every bind because a recycled holder may still be hidden
        // from an earlier like that had no customer.
        holder.txtUserName.setVisibility(View.VISIBLE);
        if (like.getCustomer()!=null){
            Glide.with(context).load(like.getCustomer().getCustomer_profile_image()).centerCrop().placeholder(R.drawable.placeholder).into(holder.profileImage);
            holder.txtUserName.setText(like.getCustomer().getCustomer_full_name());
        }else {
            holder.profileImage.setVisibility(View.GONE);
            holder.txtUserName.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per like, including likes without a customer, whose rows show hidden
        // views.
        return likes.size();
    }

}
