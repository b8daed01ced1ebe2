package com.evratix.thinksnsplus.data.beans.qatopic;

import com.evratix.thinksnsplus.data.beans.BaseJsonBean;

public class QATopicListBean extends BaseJsonBean {
    public static final Creator<QATopicListBean> CREATOR = creator(QATopicListBean.class);

    private Long id;
    private String name;
    private String description;
    private String logo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }
}
