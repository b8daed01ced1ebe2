package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * A post; topics holds the circles it was posted in.
 */
public class DynamicDetailBean extends BaseJsonBean {
    public static final Creator<DynamicDetailBean> CREATOR = creator(DynamicDetailBean.class);

    private Long id;
    private String feed_content;
    private int feed_comment_count;
    private List<CircleListBean> topics;

    public Long getId() {
        return id;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public int getFeed_comment_count() {
        return feed_comment_count;
    }

    public List<CircleListBean> getTopics() {
        return topics;
    }
}
