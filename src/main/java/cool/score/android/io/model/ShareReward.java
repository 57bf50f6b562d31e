/*
 * Serializable, read-only reward with int coin and crystal amounts and a rewardValue string.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class ShareReward implements Serializable {
    private int coin;

    private int crystal;

    private String rewardValue;

    public int getCoin() {
        return coin;
    }

    public int getCrystal() {
        return crystal;
    }

    public String getRewardValue() {
        return rewardValue;
    }
}
