/*
 * Holds a partner's image record as Gson maps it: an id, the owning partner_account_id, and three
 * Strings for the profile, thumbnail and cover images. The Java fields use camelCase while
 * @SerializedName keeps the snake_case keys, so a field can be renamed but the key strings must
 * match the JSON. Every field is boxed or a String, so each is null when its key is absent.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImage{
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("partner_account_id")
    @Expose
    private Integer partnerAccountId;
    @SerializedName("partner_profile_image")
    @Expose
    private String partnerProfileImage;
    @SerializedName("partner_thumb_image")
    @Expose
    private String partnerThumbImage;
    @SerializedName("partner_cover_photo")
    @Expose
    private String partnerCoverPhoto;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPartnerAccountId() {
        return partnerAccountId;
    }

    public void setPartnerAccountId(Integer partnerAccountId) {
        this.partnerAccountId = partnerAccountId;
    }

    public String getPartnerProfileImage() {
        return partnerProfileImage;
    }

    public void setPartnerProfileImage(String partnerProfileImage) {
        this.partnerProfileImage = partnerProfileImage;
    }

    public String getPartnerThumbImage() {
        return partnerThumbImage;
    }

    public void setPartnerThumbImage(String partnerThumbImage) {
        this.partnerThumbImage = partnerThumbImage;
    }

    public String getPartnerCoverPhoto() {
        return partnerCoverPhoto;
    }

    public void setPartnerCoverPhoto(String partnerCoverPhoto) {
        this.partnerCoverPhoto = partnerCoverPhoto;
    }
}
