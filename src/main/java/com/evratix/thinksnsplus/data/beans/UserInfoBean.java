package com.evratix.thinksnsplus.data.beans;

public class UserInfoBean extends BaseJsonBean {
    public static final Creator<UserInfoBean> CREATOR = creator(UserInfoBean.class);

    private Long user_id;
    private String name;
    private String avatar;
    private String verified;
    private boolean operator;

    public Long getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVerified() {
        return verified;
    }

    public boolean isOperator() {
        return operator;
    }
}
