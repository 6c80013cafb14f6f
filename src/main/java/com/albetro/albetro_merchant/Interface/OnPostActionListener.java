/*
 * Callbacks for a post removed at a list position, or edited.
 */
package com.albetro.albetro_merchant.Interface;

import com.albetro.albetro_merchant.Models.NewsFeed.Post;

public interface OnPostActionListener {
    void OnPostDeleted(Post post, int position);
    void OnEdited(Post post);
}
