/*
 * Read-only, filled by Gson from the circle reward and rank responses.
 */
package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;

/**
 * A reward, or in the rank a user's rewards: who, how many of which gift, the amount in gold.
 */
@Getter
public class RewardLogBean {
    private UserInfoBean userInfoBean;
    private int numbers;
    private String name;
    private long amount;
}
