package com.draviza.mediation.constants;

/**
 * The banner sizes an app can ask for; each adapter maps them to its network's sizes.
 */
public enum BannerSize {
    Banner, IABBanner, Leaderboard, MediumRectangle, LargeBanner, SmartBanner
}
