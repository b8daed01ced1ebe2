/*
 * A goods item with its id, title, price, score and photos, each photo holding an image file;
 * read-only and parcelable through BaseJsonBean.
 */
package com.evratix.thinksnsplus.data.beans.shop;

import com.evratix.thinksnsplus.data.beans.BaseJsonBean;
import com.evratix.thinksnsplus.data.beans.ImageFileBean;

import java.util.List;

public class GoodsBean extends BaseJsonBean {
    private Long id;
    private String title;
    private long price;
    private int score;
    private List<Photo> photos;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }

    public int getScore() {
        return score;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Photo needs no Parcelable of its own, because it travels inside the goods item's JSON.
     */
    public static class Photo {
        private ImageFileBean image;

        public ImageFileBean getImage() {
            return image;
        }
    }
}
