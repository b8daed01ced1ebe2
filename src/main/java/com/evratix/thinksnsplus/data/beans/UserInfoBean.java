/*
 * A user as the server returns it: id, name, avatar and operator flag; parcelable through
 * BaseJsonBean.
 */
package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;

@Getter
public class UserInfoBean extends BaseJsonBean {
    private Long user_id;
    private String name;
    private String avatar;
    private boolean operator;
}
