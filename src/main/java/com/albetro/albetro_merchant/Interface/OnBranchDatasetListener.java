/*
 * Callback that passes one BranchUser to the registered listener.
 */
package com.albetro.albetro_merchant.Interface;

import com.albetro.albetro_merchant.Models.BranchUser;

public interface OnBranchDatasetListener  {
    void OnNewBranchData(BranchUser branchUser);
}
