package com.albetro.albetro_merchant.Models;

/**
 * The branch of a branch scanner; it has the keys of PartnerBranch (id, active, partner_area, info).
 */
public class Branch extends PartnerBranch {
}
