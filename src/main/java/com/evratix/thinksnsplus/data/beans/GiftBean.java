package com.evratix.thinksnsplus.data.beans;

/**
 * A gift that can be given as a reward; price is in the site's gold.
 */
public class GiftBean {
    private long id;
    private String name;
    private int price;
    private ImageFileBean effect_icon;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public ImageFileBean getEffect_icon() {
        return effect_icon;
    }
}
