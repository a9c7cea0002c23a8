// Stand-in for the premium helper's remote configuration: each key answers its default value.
package com.zipoapps.premiumhelper;

public final class Configuration {
    public String i(kf.b_2 key) {
        return key.defaultValue;
    }
}
