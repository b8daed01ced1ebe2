package com.evratix.thinksnsplus.data.beans;

/**
 * The site's configuration: the reward switches and the names of its gold and score units.
 */
public class SystemConfigBean {
    private Site site = new Site();
    private Feed feed = new Feed();

    public Site getSite() {
        return site;
    }

    public Feed getFeed() {
        return feed;
    }

    public static class Site {
        private Reward reward = new Reward();
        private String gold_name;
        private String score_name;

        public Reward getReward() {
            return reward;
        }

        public String getGold_name() {
            return gold_name;
        }

        public String getScore_name() {
            return score_name;
        }
    }

    public static class Reward {
        private boolean status;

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
