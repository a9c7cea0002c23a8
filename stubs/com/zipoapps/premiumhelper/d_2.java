// Stand-in for the premium helper library's entry points (under the names the app calls). No store
// or licence server is reachable here: the user is not premium unless a test sets it.
package com.zipoapps.premiumhelper;

public final class d_2 {
    private static boolean premium = false;

    /** Whether the user has premium. */
    public static boolean b() {
        return premium;
    }

    /** The helper instance. */
    public static e_2 a() {
        return e_2.a_2.a();
    }

    /** For tests only. */
    public static void setPremium(boolean value) {
        premium = value;
    }
}
