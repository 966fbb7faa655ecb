/*
 * Holds the share configuration as one page bean for the sheet's look and one bean per share
 * target: Facebook, Twitter, LINE, WeChat friend, WeChat timeline and Kakao. The targets differ in
 * which fields they carry. Facebook has a link but no content, LINE has content but no link, the
 * two WeChat beans add a title, and Kakao has an id and a title but no image or link. Nothing here
 * checks or links the fields, and every target stays null until set.
 */
package com.dalvevo.common.manage.bean;

/**
 * Remote config "multishare": the share sheet's look and one entry per app.
 */
public class MultiShare {
    /**
     * Sheet-wide look: title, massage, backgroud and textColor, all plain text.
     */
    private PageBean page;
    /**
     * Each target bean is null until set, and this class neither requires nor orders them, so any
     * reader of these getters has to expect null.
     */
    private FacebookBean facebook;
    private TwitterBean twitter;
    private LineBean line;
    private WechatFriendBean wechatFriend;
    private WechatTimeLineBean wechatTimeLine;
    private KakaoBean kakao;

    /**
     * Returns the stored bean itself, so changes made through it show in this MultiShare as well.
     */
    public PageBean getPage() {
        return page;
    }

    /**
     * Stores the given reference as it is, null included, with no copy.
     */
    public void setPage(PageBean page) {
        this.page = page;
    }

    public FacebookBean getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookBean facebook) {
        this.facebook = facebook;
    }

    public TwitterBean getTwitter() {
        return twitter;
    }

    public void setTwitter(TwitterBean twitter) {
        this.twitter = twitter;
    }

    public LineBean getLine() {
        return line;
    }

    public void setLine(LineBean line) {
        this.line = line;
    }

    public WechatFriendBean getWechatFriend() {
        return wechatFriend;
    }

    public void setWechatFriend(WechatFriendBean wechatFriend) {
        this.wechatFriend = wechatFriend;
    }

    public WechatTimeLineBean getWechatTimeLine() {
        return wechatTimeLine;
    }

    public void setWechatTimeLine(WechatTimeLineBean wechatTimeLine) {
        this.wechatTimeLine = wechatTimeLine;
    }

    public KakaoBean getKakao() {
        return kakao;
    }

    public void setKakao(KakaoBean kakao) {
        this.kakao = kakao;
    }

    /**
     * Values are kept as raw text; a colour in backgroud or textColor is neither parsed nor
     * validated here.
     */
    public static class PageBean {
        private String title;
        private String massage;
        private String backgroud;
        private String textColor;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMassage() {
            return massage;
        }

        public void setMassage(String massage) {
            this.massage = massage;
        }

        public String getBackgroud() {
            return backgroud;
        }

        public void setBackgroud(String backgroud) {
            this.backgroud = backgroud;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * Facebook entry: icon and label for the sheet plus an image URL and a link, and no content
     * text, unlike the Twitter and LINE entries.
     */
    public static class FacebookBean {
        private String icon;
        private String label;
        /**
         * Only text; nothing here loads or checks the image.
         */
        private String imageUrl;
        private String link;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Twitter entry: Facebook's four fields plus content, so it carries both a link and content
     * text.
     */
    public static class TwitterBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String link;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * LINE entry: icon, label, image URL and content, with no link field.
     */
    public static class LineBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * WeChat friend entry: the widest shape here, with a title on top of icon, label, image URL,
     * link and content.
     */
    public static class WechatFriendBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String link;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Same six fields as WechatFriendBean but a separate type, so a change to one does not carry
     * over to the other.
     */
    public static class WechatTimeLineBean {
        private String icon;
        private String label;
        private String imageUrl;
        private String link;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Kakao entry: an id that no other target has, plus icon, label, title and content, with
     * neither an image URL nor a link.
     */
    public static class KakaoBean {
        /**
         * Plain text like every other field here; nothing checks that it is set before use.
         */
        private String id;
        private String icon;
        private String label;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
