/*
 * A Q&A topic; an advert link can build one with only an id or only a name set before opening its
 * detail.
 */
package com.evratix.thinksnsplus.data.beans.qatopic;

import com.evratix.thinksnsplus.data.beans.BaseJsonBean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QATopicListBean extends BaseJsonBean {
    private Long id;
    private String name;
    private String description;
    private String logo;
}
