package com.draviza.mediation.constants;

/**
 * Where a banner sits in the activity's content view; each adapter maps it to a gravity.
 */
public enum BannerPosition {
    Top, TopLeft, TopRight, Bottom, BottomLeft, BottomRight, Center
}
