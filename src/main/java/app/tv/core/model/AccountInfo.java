/*
 * The signed-in account; username holds the user name encoded as it is stored (see Encrypt).
 */
package app.tv.core.model;

public final class AccountInfo {

    public String username;
}
