package com.evratix.thinksnsplus.data.beans;

/**
 * A circle as the server describes it to the signed-in user: status is "passed" once audited,
 * visible "hidden" keeps its content to members, join_mode "need-audit" makes joining an
 * application, expense is the gold a join costs, and publish_permission says who may post
 * ("all", "member", "manager", or "specialUser", which the server decides).
 */
public class CircleListBean extends BaseJsonBean {
    public static final Creator<CircleListBean> CREATOR = creator(CircleListBean.class);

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

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public ImageFileBean getLogo() {
        return logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public ImageFileBean getBg() {
        return bg;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getVisible() {
        return visible;
    }

    public String getPublish_permission() {
        return publish_permission;
    }

    public void setPublish_permission(String publish_permission) {
        this.publish_permission = publish_permission;
    }

    public String getJoin_mode() {
        return join_mode;
    }

    public String getApply_for_status() {
        return apply_for_status;
    }

    public void setApply_for_status(String apply_for_status) {
        this.apply_for_status = apply_for_status;
    }

    public boolean getHas_followed() {
        return has_followed;
    }

    public boolean isHas_followed() {
        return has_followed;
    }

    public void setHas_followed(boolean has_followed) {
        this.has_followed = has_followed;
    }

    public int getExpense() {
        return expense;
    }

    public Long getCreator_user_id() {
        return creator_user_id;
    }

    public UserInfoBean getCreator_user() {
        return creator_user;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFeeds_count() {
        return feeds_count;
    }

    public int getLogs_count() {
        return logs_count;
    }

    public void setLogs_count(int logs_count) {
        this.logs_count = logs_count;
    }

    public UserInfoBean getFirst_log() {
        return first_log;
    }

    public long getReward_amount_count() {
        return reward_amount_count;
    }

    public void setReward_amount_count(long reward_amount_count) {
        this.reward_amount_count = reward_amount_count;
    }
}
