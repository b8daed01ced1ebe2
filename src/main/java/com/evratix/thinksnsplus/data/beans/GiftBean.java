/*
 * A gift offered for rewards: its id, name, price and effect icon image.
 */
package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;

@Getter
public class GiftBean {
    private long id;
    private String name;
    private int price;
    private ImageFileBean effect_icon;
}
