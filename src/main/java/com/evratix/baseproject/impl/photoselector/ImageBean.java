package com.evratix.baseproject.impl.photoselector;

/**
 * A picked photo, by its content uri.
 */
public class ImageBean {
    private String imgUrl;

    public ImageBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
