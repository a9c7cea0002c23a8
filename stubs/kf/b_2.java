// Stand-in for the premium helper's configuration keys (under the name the app calls).
package kf;

public final class b_2 {
    /** The privacy policy address. */
    public static final b_2 z = new b_2("privacy_policy_url", "https://www.example.com/privacy");

    public final String name;
    public final String defaultValue;

    public b_2(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
