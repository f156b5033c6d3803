package ads.reward.client;

/** The rewarded-video client an ad view holds (AdViewHolder.rewardClient); none of it is used yet. */
public class RewardClient {
}
