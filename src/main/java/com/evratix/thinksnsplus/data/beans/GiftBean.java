package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;

/**
 * A gift that can be given as a reward; price is in the site's gold.
 */
@Getter
public class GiftBean {
    private long id;
    private String name;
    private int price;
    private ImageFileBean effect_icon;
}
