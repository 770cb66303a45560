// Stand-in for the payment SDK's sign-in state (the maker's account service): nobody is signed
// in, so every field stays null.
package com.xiaomi.hy.dj.account;

public class AccountInfo {
    public static String uid;
    public static String session;
    public static String openId;
    /**
     * The signed-in account as handed to the game service app.
     */
    public static String account;
}
