/*
 * Callbacks through which TwitterActivity and TwitterResultReceiver report login and share
 * outcomes to the caller.
 */
package com.dalvevo.third.twitter;

public interface TwitterCallback {

  public interface LoginCallback {
    void onSuccess(TwitterUser user);

    void onFail(String msg);
  }

  public interface ShareCallback {
    void onSuccess(String tweetId);

    void onFail(String msg);

    void onCanceled();
  }
}
