/*
 * One page of notifications under key "notifications"; the paging fields come from PagedResponse,
 * and the list is null when the key is absent.
 */
package com.albetro.albetro_merchant.Models.Notifications;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class NotificationResponse extends PagedResponse {
    @SerializedName("notifications")
    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }
}
