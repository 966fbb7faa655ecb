package com.facebook.share;

/**
 * Stand-in for the Facebook SDK (facebook-share): the share outcome.
 */
public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
