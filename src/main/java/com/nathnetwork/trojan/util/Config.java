/*
 * Names that the whole app shares.
 */
package com.nathnetwork.trojan.util;

public final class Config {

    /** Name of the SharedPreferences file that holds the account, the settings and the stored lists. */
    public static final String BUNDLE_ID = "skasiatv.zalrerex";

    private Config() {
    }
}
