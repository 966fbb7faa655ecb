package com.talnora.sdk.entrance.constant;

/**
 * Pages of the Naver game community.
 */
public enum EfunNaverGameType {
    NAVER_GAME_HOME,
    NAVER_GAME_SORRY,
    NAVER_GAME_BOARD,
    NAVER_GAME_FEED
}
