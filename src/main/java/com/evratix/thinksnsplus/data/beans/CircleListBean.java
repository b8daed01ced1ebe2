/*
 * Fields use the server's snake_case names, so Gson maps the JSON onto them by name; Lombok
 * generates the accessors that aren't written out here.
 */
package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * A circle as the signed-in user sees it; expense is the gold that joining costs.
 */
@Getter
@Setter
public class CircleListBean extends BaseJsonBean {
    private Long id;
    private String name;
    private String desc;
    private ImageFileBean logo;
    private String logoUrl;
    private ImageFileBean bg;
    private String bgUrl;
    private String status;
    private String visible;
    private String publish_permission;
    /**
     * A join_mode of "need-audit" makes a join wait for approval: the presenter then sets
     * apply_for_status to "waiting" instead of marking the circle followed.
     */
    private String join_mode;
    private String apply_for_status;
    private boolean has_followed;
    private int expense;
    private Long creator_user_id;
    private UserInfoBean creator_user;
    private int followers_count;
    private int feeds_count;
    private int logs_count;
    private UserInfoBean first_log;
    private long reward_amount_count;

    /**
     * Both getter spellings return the same field, so callers may use either.
     */
    public boolean getHas_followed() {
        return has_followed;
    }

    public boolean isHas_followed() {
        return has_followed;
    }
}
