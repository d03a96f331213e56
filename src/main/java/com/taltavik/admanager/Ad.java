/*
 * This is the contract each ad provider implements: AdManager calls cacheAd to download an ad for
 * a spot, then calls showAd.
 */
package com.taltavik.admanager;

import org.json.JSONException;

public abstract class Ad
{
    public abstract boolean cacheAd(String adSpot) throws JSONException;

    public abstract String getAdSpotID(String adSpot);

    public abstract void returnFromAd();

    public abstract void showAd();

    public abstract void adShown();
}
