/*
 * An image file reference with its vendor and url, both read-only; it is parcelable through
 * BaseJsonBean.
 */
package com.evratix.thinksnsplus.data.beans;

public class ImageFileBean extends BaseJsonBean {
    private String vendor;
    private String url;

    public String getVendor() {
        return vendor;
    }

    public String getUrl() {
        return url;
    }
}
