/*
 * Plain holder for a signed-in user's nickname, username and token.
 */
package com.syrovan.webservice;

public final class UserInfo {
    public String nickname;
    public String username;
    public String token;
}
