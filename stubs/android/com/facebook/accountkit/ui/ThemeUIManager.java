// Stand-in for Facebook Account Kit's theme holder (a discontinued service).
package com.facebook.accountkit.ui;

public class ThemeUIManager {

    public ThemeUIManager(int themeResourceId) {
    }
}
