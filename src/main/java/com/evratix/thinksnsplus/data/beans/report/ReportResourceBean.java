/*
 * The all-arguments constructor takes the fields in declared order, user through type; as a
 * BaseJsonBean it can be passed in a parcel.
 */
package com.evratix.thinksnsplus.data.beans.report;

import com.evratix.thinksnsplus.data.beans.BaseJsonBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.report.ReportType;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What is reported: its owner, id, title, image (null when it has none), description and type.
 */
@Getter
@AllArgsConstructor
public class ReportResourceBean extends BaseJsonBean {
    private UserInfoBean user;
    private String id;
    private String title;
    private String img;
    private String desc;
    private ReportType type;
}
