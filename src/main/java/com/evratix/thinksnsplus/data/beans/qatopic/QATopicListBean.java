package com.evratix.thinksnsplus.data.beans.qatopic;

import com.evratix.thinksnsplus.data.beans.BaseJsonBean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QATopicListBean extends BaseJsonBean {
    public static final Creator<QATopicListBean> CREATOR = creator(QATopicListBean.class);

    private Long id;
    private String name;
    private String description;
    private String logo;
}
