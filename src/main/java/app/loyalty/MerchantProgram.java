/*
 * Holds one merchant's loyalty program as read-only state: identity and logo, segment, point
 * balance and received count, current and next percentages, store count, activation and referral
 * flags, and nested upgrade and story statistics. Every method is a getter, so callers cannot
 * change an instance after it is filled. Upgrade progress is not computed here; getUpgradeStats
 * hands that to UpgradeStats.
 */
package app.loyalty;

import segment.Segment;

public class MerchantProgram {

    private String logoHex;
    private String merchantName;
    private String merchantId;
    private Segment segment;
    private int balance;
    private int received;
    private String offerFullDescription;
    private int currentPct;
    private int nextPct;
    private int storesCount;
    private boolean activated;
    private int unviewedLoyaltyProgramCount;
    private String storeId;
    private boolean referralProgramsExist;
    private boolean segmentConditionsEnabled;
    private UpgradeStats upgradeStats;
    private MerchantStoryStatsDTO storiesStats;
    private String bannerUrl;

    public int getBalance() {
        return balance;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * The field is a primitive int boxed on return, so the result is never null; an unset value
     * reads as 0.
     */
    public Integer getCurrentPct() {
        return currentPct;
    }

    public String getLogoHex() {
        return logoHex;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Boxed from int like getCurrentPct, so an unset value reads as 0, not null.
     */
    public Integer getNextPct() {
        return nextPct;
    }

    public String getOfferFullDescription() {
        return offerFullDescription;
    }

    public int getReceived() {
        return received;
    }

    public Segment getSegment() {
        return segment;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getStoresCount() {
        return storesCount;
    }

    public MerchantStoryStatsDTO getStoriesStats() {
        return storiesStats;
    }

    public int getUnviewedLoyaltyProgramCount() {
        return unviewedLoyaltyProgramCount;
    }

    /**
     * May be null; callers should check it before asking about segment progress.
     */
    public UpgradeStats getUpgradeStats() {
        return upgradeStats;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isReferralProgramsExist() {
        return referralProgramsExist;
    }

    public boolean isSegmentConditionsEnabled() {
        return segmentConditionsEnabled;
    }
}
