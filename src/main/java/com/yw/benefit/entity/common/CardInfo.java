/*
 * Holds two lists of GatherCard, both null until set; because GatherCard equality rests on id,
 * contains or indexOf on either list matches entries by id alone, not by cardNum or logo.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class CardInfo {
    public ArrayList<GatherCard> gatherCards;
    public ArrayList<GatherCard> gatherCardeds;

    public ArrayList<GatherCard> getGatherCards() {
        return gatherCards;
    }

    public void setGatherCards(ArrayList<GatherCard> gatherCards) {
        this.gatherCards = gatherCards;
    }

    public ArrayList<GatherCard> getGatherCardeds() {
        return gatherCardeds;
    }

    public void setGatherCardeds(ArrayList<GatherCard> gatherCardeds) {
        this.gatherCardeds = gatherCardeds;
    }
}
