/*
 * Stand-in for the mediation SDK's reward of a watched reward ad (its ad server can't be had
 * here): the reward the app asked for in its config.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public String rewardName;
    public int rewardCount;

    public MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }
}
