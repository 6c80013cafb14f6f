/*
 * Binds a list of news-feed posts to RecyclerView rows. Each row gets a Glide-loaded image, the
 * post's relative time, an optional header, an expandable caption, a like count and a moderation
 * badge. Row buttons start sharing behind a progress dialog, open the screen of users who liked
 * the post, or show an edit/delete popup whose choice goes to the post action listener. removeAt
 * takes a row out of the list passed to the constructor and refreshes the rows after it.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albetro.albetro_merchant.Activity.PostLikedActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Interface.OnPostActionListener;
import com.albetro.albetro_merchant.Models.NewsFeed.Post;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class AllFeedsAdapter extends RecyclerView.Adapter<AllFeedsAdapter.MyViewHolder> {

    Activity context;

    private List<Post> feeds;

    /**
     * Static, so it is shared by every instance. Each constructor call replaces it, and the popup
     * menus of all adapters report to the listener given last.
     */
    private static OnPostActionListener actionListener;

    private Methods methods;

    /**
     * Holds the progress dialog of the most recent share tap. It is overwritten on each tap and
     * handed to Methods.shareIntent together with the post id.
     */
    RoyaltyProgressDialog pd;

/**
 * Looks up the row's child views once per inflated row so that binding does not search the layout
 * again.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView txtCaption, txtTotalLikes, iconLike, txtRelativeDate, header, txtStatus, textOptions;
    ImageView postImage;
    LinearLayout shareBtn, btnTotalLikes;
    View bottomDivider;

    public MyViewHolder(View view) {
        super(view);
        txtCaption = view.findViewById(R.id.txtCaption);
        postImage = view.findViewById(R.id.postImage);
        txtTotalLikes = view.findViewById(R.id.txtTotalLikes);
        iconLike = view.findViewById(R.id.iconLike);
        txtRelativeDate = view.findViewById(R.id.txtRelativeDate);
        header = view.findViewById(R.id.header);
        txtStatus = view.findViewById(R.id.txtStatus);
        bottomDivider = view.findViewById(R.id.bottomDivider);
        shareBtn = view.findViewById(R.id.shareBtn);
        textOptions = view.findViewById(R.id.textOptions);

        // The tap target for the likers screen is this container, not the count text inside it.
        btnTotalLikes = view.findViewById(R.id.totalLikes);

    }
}


public AllFeedsAdapter(Activity context, List<Post> feeds, OnPostActionListener listener) {
    this.feeds = feeds;
    this.context = context;
    this.methods = new Methods(context);
    this.actionListener = listener;
}

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.all_feeds_adapter_v2, parent, false);

    return new MyViewHolder(itemView);
}

@Override
public void onBindViewHolder(final MyViewHolder holder, int position) {
    final Post feed = feeds.get(position);

    // The placeholder shows while the image loads, so a recycled row does not keep showing the
    // previous post's picture.
    Glide.with(context).load(feed.getImage_url())
            .centerCrop()
            .placeholder(R.drawable.placeholder)
            .into(holder.postImage);

    holder.txtRelativeDate.setText(methods.getRelativeTime(feed.getPosted_on()));

    // Visibility is set in both branches because rows are recycled. A row that showed a header
    // must hide it when it is bound to a post without one.
    if (feed.getHeader() != null){
        holder.header.setVisibility(View.VISIBLE);
        holder.header.setText(feed.getHeader());
    }else {
        holder.header.setVisibility(View.GONE);
    }

    holder.txtCaption.setText(feed.getCaption());
    // Tapping the caption lifts the layout's line limit and ellipsis so the full text is shown.
    holder.txtCaption.setOnClickListener(v -> {
        holder.txtCaption.setMaxLines(Integer.MAX_VALUE);
        holder.txtCaption.setEllipsize(null);
    });

    // Only counts above one are pluralised: 0 gives "0 Like", 1 gives "1 Like" and 2 gives "2
    // Likes".
    if (feed.getLike_count() > 1){
        holder.txtTotalLikes.setText(feed.getLike_count() + " Likes");
    }else {
        holder.txtTotalLikes.setText(feed.getLike_count() + " Like");
    }

    Drawable statusBackground = holder.txtStatus.getBackground();
    // mutate() gives this row its own copy of the background, so tinting it does not recolour
    // other views that share the same drawable resource.
    statusBackground = statusBackground.mutate();

    // A positive moderation status shows a green "Approved" badge, and zero or below shows a red
    // "Pending" one. Tinting is used from Lollipop on; older devices get a plain background colour
    // instead.
    if (feed.getModerate_status() > 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBackground.setTint(context.getResources().getColor(R.color.button_green));
        } else {
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.button_green));
        }
        holder.txtStatus.setText("Approved");
    }else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBackground.setTint(context.getResources().getColor(R.color.royaltyRed));
        } else {
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.royaltyRed));
        }
        holder.txtStatus.setText("Pending");
    }

    holder.shareBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pd = methods.showProgressDialog();
            methods.shareIntent(feed.getId(), pd);
        }
    });

    holder.btnTotalLikes.setOnClickListener(v -> {
        Intent intent = new Intent(context, PostLikedActivity.class);
        // The post id travels to the likers screen under the key held by IntentConstants.
        intent.putExtra(new IntentConstants().POST_ID, feed.getId());
        context.startActivity(intent);
    });

    holder.textOptions.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View view) {
            PopupMenu popupMenu = new PopupMenu(context, holder.textOptions);
            popupMenu.inflate(R.menu.post_menu);

            popupMenu.setOnMenuItemClickListener(menuItem -> {

                // Edit passes only the post. Delete also passes the position this row was bound
                // at, so the listener can locate the row to remove.
                if (menuItem.getItemId() == R.id.menu_edit) {
                    actionListener.OnEdited(feed);

                } else if (menuItem.getItemId() == R.id.menu_delete) {
                    actionListener.OnPostDeleted(feed, position);
                }

                return false;
            });

            popupMenu.show();
        }
    });
}

/**
 * Removes the post from the shared list and animates the row out. It then marks the rows from that
 * position on as changed, so they are rebound and their delete handlers capture their new
 * positions.
 */
public void removeAt(int position) {
    feeds.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, feeds.size());
}

@Override
public int getItemCount() {
    return feeds.size();
}
}
