/*
 * Describes one request as a naverGameType plus the one payload that type needs. Each static
 * factory sets the type and at most one of boardId, feedName or callback; the others keep their
 * defaults of 0 or null. The class has no setters, so a factory-built instance does not change
 * afterwards.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunNaverGameCallback;
import com.talnora.sdk.entrance.constant.EfunNaverGameType;

public class EfunNaverGameEntity {

    private EfunNaverGameType naverGameType;
    private int boardId;                    //论坛版块ID
    private String feedName;                 //Feed 分享文案
    private EfunNaverGameCallback callback;

    /**
     * Leaves naverGameType null; the factories below set it, and code outside this class cannot.
     */
    public EfunNaverGameEntity() {
    }

    public static EfunNaverGameEntity getNaverGameBoardEntity(int id) {
        EfunNaverGameEntity efunNaverGameEntity = new EfunNaverGameEntity();
        efunNaverGameEntity.naverGameType = EfunNaverGameType.NAVER_GAME_BOARD;
        efunNaverGameEntity.boardId = id;

        return efunNaverGameEntity;
    }

    public static EfunNaverGameEntity getNaverGameFeedEntity(String name) {
        EfunNaverGameEntity efunNaverGameEntity = new EfunNaverGameEntity();
        efunNaverGameEntity.naverGameType = EfunNaverGameType.NAVER_GAME_FEED;
        efunNaverGameEntity.feedName = name;

        return efunNaverGameEntity;
    }

    /**
     * The only factory that stores a callback; for the board, feed and sorry types, getCallback
     * returns null.
     */
    public static EfunNaverGameEntity getNaverGameHomeEntity(EfunNaverGameCallback callback) {
        EfunNaverGameEntity efunNaverGameEntity = new EfunNaverGameEntity();
        efunNaverGameEntity.naverGameType = EfunNaverGameType.NAVER_GAME_HOME;
        efunNaverGameEntity.callback = callback;

        return efunNaverGameEntity;
    }

    public static EfunNaverGameEntity getNaverGameSorryEntity() {
        EfunNaverGameEntity efunNaverGameEntity = new EfunNaverGameEntity();
        efunNaverGameEntity.naverGameType = EfunNaverGameType.NAVER_GAME_SORRY;

        return efunNaverGameEntity;
    }

    public int getBoardId() {
        return boardId;
    }

    public EfunNaverGameCallback getCallback() {
        return callback;
    }

    public String getFeedName() {
        return feedName;
    }

    public EfunNaverGameType getNaverGameType() {
        return naverGameType;
    }


}
