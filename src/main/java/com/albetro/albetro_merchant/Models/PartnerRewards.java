/*
 * One page of branch rewards under key "branch_rewards", using the same BranchOffers items as
 * PartnerOffers.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerRewards extends PagedResponse {
    @SerializedName("branch_rewards")
    private List<BranchOffers> branch_rewards;

    public List<BranchOffers> getBranch_rewards() {
        return branch_rewards;
    }
}
