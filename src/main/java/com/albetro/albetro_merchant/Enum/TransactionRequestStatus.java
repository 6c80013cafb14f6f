/*
 * Three states a transaction request can take: pending, accepted or rejected.
 */
package com.albetro.albetro_merchant.Enum;

public enum TransactionRequestStatus {
    PENDING, ACCEPTED, REJECTED
}
