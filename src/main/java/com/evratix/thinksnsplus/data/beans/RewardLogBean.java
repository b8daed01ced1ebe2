package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;

/**
 * A reward: who gave it, how many of which gift, and its amount in gold. In the rank, one entry
 * per user with the sum of their amounts.
 */
@Getter
public class RewardLogBean {
    private UserInfoBean userInfoBean;
    private int numbers;
    private String name;
    private long amount;
}
