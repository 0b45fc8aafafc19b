package com.evlavo.commonapi.bean.response;

/**
 * Keeps the current UserInfo (an empty one until the server has sent one).
 */
public class UserInfoHelper {
    private static final UserInfoHelper INSTANCE = new UserInfoHelper();
    private UserInfo userInfo = new UserInfo();

    public static UserInfoHelper getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) this.userInfo = userInfo;
    }
}
