package com.evratix.thinksnsplus.data.beans;

/**
 * A reward: who gave it, how many of which gift, and its amount in gold. In the rank, one entry
 * per user with the sum of their amounts.
 */
public class RewardLogBean {
    private UserInfoBean userInfoBean;
    private int numbers;
    private String name;
    private long amount;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public int getNumbers() {
        return numbers;
    }

    public String getName() {
        return name;
    }

    public long getAmount() {
        return amount;
    }
}
