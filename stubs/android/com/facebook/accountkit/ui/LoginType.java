// Stand-in for Facebook Account Kit's sign-in kinds (a discontinued service).
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
