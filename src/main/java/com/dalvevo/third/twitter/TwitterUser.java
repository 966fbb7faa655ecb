/*
 * Immutable login result built by TwitterActivity on successful authorization: the user id as a
 * decimal string, the auth token and secret, and the user name.
 */
package com.dalvevo.third.twitter;

public class TwitterUser {

  private String userId;
  private String accessToken;
  private String secret;
  private String name;

  public TwitterUser(String userId, String accessToken, String secret, String name) {
    this.userId = userId;
    this.accessToken = accessToken;
    this.secret = secret;
    this.name = name;
  }

  public String getUserId() {
    return userId;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getSecret() {
    return secret;
  }

  public String getName() {
    return name;
  }
}
