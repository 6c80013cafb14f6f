// Stand-in for Facebook Account Kit, a discontinued phone sign-in service: only the members that the app
// calls. No sign-in session is ever held here, so logging out has nothing to end.
package com.facebook.accountkit;

public final class AccountKit {
    private AccountKit() {
    }

    public static void logOut() {
    }
}
