/*
 * Three notification kinds as enum constants: transaction request, post like and post review.
 */
package com.albetro.albetro_merchant.Enum;

public enum NotificationType {
    TRANSACTION_REQUEST, POST_LIKE, POST_REVIEW
}
