package com.evratix.thinksnsplus.data.beans;

/**
 * An image file on the server: the storage vendor and the file's url.
 */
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
