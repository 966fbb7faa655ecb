/*
 * Holds the member page answer as a tree of nested static classes. At the top are a code and
 * message, then a ResultBean with token, sign and timestamp strings and two branches, one for the
 * user's profile and one for member state. The profile branch keeps strings plus address, email,
 * phone and status beans; the member branch keeps status flags, daily sign-in data and level
 * numbers. Every class only stores values, and nothing is derived or checked. Each nested
 * reference is null until its setter runs, so readers need one null check per step as they walk
 * the tree.
 */
package com.dalvevo.common.pf.bean;

/**
 * Member page data of the platform: user profile and member level, sign-in and VIP state.
 */
public class MemberInfo {
    private String code;
    private String message;
    /**
     * Every other value sits under result, so a reader must check getResult() before going deeper.
     * For example, the sign-in count is
     * getResult().getMemberInfo().getDailyLoginInfo().getSigninDays(), with three references that
     * can each be null.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * token, sign and timestamp are kept as received text; the class neither computes sign nor
         * compares it with the other fields.
         */
        private String token;
        private String sign;
        private String timestamp;
        /**
         * userInfo and memberInfo are independent branches; either may be null while the other is
         * set.
         */
        private UserInfoBean userInfo;
        private MemberInfoBean memberInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(MemberInfoBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        /**
         * Flat profile strings plus four nested beans; none of the nested beans is created by
         * default.
         */
        public static class UserInfoBean {
            private String uid;
            private String username;
            private String icon;
            /**
             * sex and birthday are kept as plain text with no parsing or format check, so a
             * birthday string reaches the reader exactly as set.
             */
            private String sex;
            private String birthday;
            private String profession;
            /**
             * favoriteGames is one String, not a list; any separator inside it is not split here.
             */
            private String favoriteGames;
            /**
             * addressInfo, emailInfo, phoneInfo and statusInfo are separate objects. A profile can
             * carry an email bean with no phone bean, so each getter's result needs its own null
             * check.
             */
            private AddressInfoBean addressInfo;
            private EmailInfoBean emailInfo;
            private PhoneInfoBean phoneInfo;
            private StatusInfoBean statusInfo;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public String getFavoriteGames() {
                return favoriteGames;
            }

            public void setFavoriteGames(String favoriteGames) {
                this.favoriteGames = favoriteGames;
            }

            public AddressInfoBean getAddressInfo() {
                return addressInfo;
            }

            public void setAddressInfo(AddressInfoBean addressInfo) {
                this.addressInfo = addressInfo;
            }

            public EmailInfoBean getEmailInfo() {
                return emailInfo;
            }

            public void setEmailInfo(EmailInfoBean emailInfo) {
                this.emailInfo = emailInfo;
            }

            public PhoneInfoBean getPhoneInfo() {
                return phoneInfo;
            }

            public void setPhoneInfo(PhoneInfoBean phoneInfo) {
                this.phoneInfo = phoneInfo;
            }

            public StatusInfoBean getStatusInfo() {
                return statusInfo;
            }

            public void setStatusInfo(StatusInfoBean statusInfo) {
                this.statusInfo = statusInfo;
            }

            /**
             * Holds the address and the area as two strings that nothing here parses or links.
             */
            public static class AddressInfoBean {
                private String address;
                private String area;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }
            }

            /**
             * email and encryptEmail are stored side by side. The class does not derive one from
             * the other, so setting email leaves encryptEmail as it was.
             */
            public static class EmailInfoBean {
                private String email;
                private String encryptEmail;
                /**
                 * Primitive boolean field named isAuthEmail, so its accessors become isIsAuthEmail
                 * and setIsAuthEmail. It reads false both when unset and when explicitly false.
                 */
                private boolean isAuthEmail;

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getEncryptEmail() {
                    return encryptEmail;
                }

                public void setEncryptEmail(String encryptEmail) {
                    this.encryptEmail = encryptEmail;
                }

                public boolean isIsAuthEmail() {
                    return isAuthEmail;
                }

                public void setIsAuthEmail(boolean isAuthEmail) {
                    this.isAuthEmail = isAuthEmail;
                }
            }

            /**
             * Same layout as the email bean: two strings and a verification flag, none tied to the
             * others, so a phone can be set while isAuthPhone stays false.
             */
            public static class PhoneInfoBean {
                private String phone;
                private String telecomOperator;
                /**
                 * Reads false until set; its accessors follow the field name as isIsAuthPhone and
                 * setIsAuthPhone.
                 */
                private boolean isAuthPhone;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getTelecomOperator() {
                    return telecomOperator;
                }

                public void setTelecomOperator(String telecomOperator) {
                    this.telecomOperator = telecomOperator;
                }

                public boolean isIsAuthPhone() {
                    return isAuthPhone;
                }

                public void setIsAuthPhone(boolean isAuthPhone) {
                    this.isAuthPhone = isAuthPhone;
                }
            }

            /**
             * Holds a single flag, which is false until setIsBindEfunAccount(true) is called.
             */
            public static class StatusInfoBean {
                private boolean isBindEfunAccount;

                public boolean isIsBindEfunAccount() {
                    return isBindEfunAccount;
                }

                public void setIsBindEfunAccount(boolean isBindEfunAccount) {
                    this.isBindEfunAccount = isBindEfunAccount;
                }
            }
        }

        /**
         * Groups three beans for member state, each null until set. For example, reading isVip
         * needs getMemberStatusInfo() checked first.
         */
        public static class MemberInfoBean {
            private MemberStatusInfoBean memberStatusInfo;
            private DailyLoginInfoBean dailyLoginInfo;
            private MemberLevelInfoBean memberLevelInfo;

            public MemberStatusInfoBean getMemberStatusInfo() {
                return memberStatusInfo;
            }

            public void setMemberStatusInfo(MemberStatusInfoBean memberStatusInfo) {
                this.memberStatusInfo = memberStatusInfo;
            }

            public DailyLoginInfoBean getDailyLoginInfo() {
                return dailyLoginInfo;
            }

            public void setDailyLoginInfo(DailyLoginInfoBean dailyLoginInfo) {
                this.dailyLoginInfo = dailyLoginInfo;
            }

            public MemberLevelInfoBean getMemberLevelInfo() {
                return memberLevelInfo;
            }

            public void setMemberLevelInfo(MemberLevelInfoBean memberLevelInfo) {
                this.memberLevelInfo = memberLevelInfo;
            }

            /**
             * Four primitive flags, all false until set. The class enforces no order between them,
             * so isGetCompInfoAward can be true while isFinishedCompInfo is false.
             */
            public static class MemberStatusInfoBean {
                private boolean isVip;
                private boolean isGetBindPhoneGift;
                private boolean isFinishedCompInfo;
                private boolean isGetCompInfoAward;

                public boolean isIsVip() {
                    return isVip;
                }

                public void setIsVip(boolean isVip) {
                    this.isVip = isVip;
                }

                public boolean isIsGetBindPhoneGift() {
                    return isGetBindPhoneGift;
                }

                public void setIsGetBindPhoneGift(boolean isGetBindPhoneGift) {
                    this.isGetBindPhoneGift = isGetBindPhoneGift;
                }

                public boolean isIsFinishedCompInfo() {
                    return isFinishedCompInfo;
                }

                public void setIsFinishedCompInfo(boolean isFinishedCompInfo) {
                    this.isFinishedCompInfo = isFinishedCompInfo;
                }

                public boolean isIsGetCompInfoAward() {
                    return isGetCompInfoAward;
                }

                public void setIsGetCompInfoAward(boolean isGetCompInfoAward) {
                    this.isGetCompInfoAward = isGetCompInfoAward;
                }
            }

            /**
             * The count is not tied to the two flags here: isSignin true with signinDays 0, or the
             * reverse, is stored without complaint.
             */
            public static class DailyLoginInfoBean {
                private boolean isSignin;
                private boolean isGetSigninGift;
                /**
                 * Primitive int, 0 until set; nothing here increments it when isSignin changes.
                 */
                private int signinDays;

                public boolean isIsSignin() {
                    return isSignin;
                }

                public void setIsSignin(boolean isSignin) {
                    this.isSignin = isSignin;
                }

                public boolean isIsGetSigninGift() {
                    return isGetSigninGift;
                }

                public void setIsGetSigninGift(boolean isGetSigninGift) {
                    this.isGetSigninGift = isGetSigninGift;
                }

                public int getSigninDays() {
                    return signinDays;
                }

                public void setSigninDays(int signinDays) {
                    this.signinDays = signinDays;
                }
            }

            /**
             * Five ints, each 0 until set, stored without range checks.
             */
            public static class MemberLevelInfoBean {
                /**
                 * memberLevel is not derived from the experience fields. For example, currentExp
                 * 150 with levelupExp 100 is stored as is, with no level-up applied.
                 */
                private int memberLevel;
                /**
                 * Nothing here computes progress from currentExp and levelupExp. A caller that
                 * does must guard against levelupExp of 0, its value until set, because int
                 * division by zero throws ArithmeticException. It must also widen first, because
                 * 40 / 100 in int arithmetic gives 0 while 40.0 / 100 gives 0.4.
                 */
                private int currentExp;
                private int levelupExp;
                /**
                 * experienceValue and goldValue are separate from currentExp; setting one changes
                 * none of the others.
                 */
                private int experienceValue;
                private int goldValue;

                public int getMemberLevel() {
                    return memberLevel;
                }

                public void setMemberLevel(int memberLevel) {
                    this.memberLevel = memberLevel;
                }

                public int getCurrentExp() {
                    return currentExp;
                }

                public void setCurrentExp(int currentExp) {
                    this.currentExp = currentExp;
                }

                public int getLevelupExp() {
                    return levelupExp;
                }

                public void setLevelupExp(int levelupExp) {
                    this.levelupExp = levelupExp;
                }

                public int getExperienceValue() {
                    return experienceValue;
                }

                public void setExperienceValue(int experienceValue) {
                    this.experienceValue = experienceValue;
                }

                public int getGoldValue() {
                    return goldValue;
                }

                public void setGoldValue(int goldValue) {
                    this.goldValue = goldValue;
                }
            }
        }
    }
}
