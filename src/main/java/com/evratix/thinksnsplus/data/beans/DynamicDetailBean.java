/*
 * A dynamic with its id, feed_content, comment count and the circles in topics; it is parcelable
 * through BaseJsonBean.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

import lombok.Getter;

@Getter
public class DynamicDetailBean extends BaseJsonBean {
    private Long id;
    private String feed_content;
    private int feed_comment_count;
    private List<CircleListBean> topics;
}
