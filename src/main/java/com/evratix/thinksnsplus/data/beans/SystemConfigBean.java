/*
 * The nested sections start as empty objects, so a new instance, or JSON without a section,
 * answers false to the reward switches instead of failing on null.
 */
package com.evratix.thinksnsplus.data.beans;

import lombok.Getter;

/**
 * The site's configuration: the reward switches and the names of its gold and score units.
 */
@Getter
public class SystemConfigBean {
    private Site site = new Site();
    private Feed feed = new Feed();

    @Getter
    public static class Site {
        private Reward reward = new Reward();
        private String gold_name;
        private String score_name;
    }

    public static class Reward {
        private boolean status;

        /**
         * Reward and Feed have no Lombok getters, so hasStatus and hasReward are their only
         * accessors.
         */
        public boolean hasStatus() {
            return status;
        }
    }

    public static class Feed {
        private boolean reward;

        public boolean hasReward() {
            return reward;
        }
    }
}
