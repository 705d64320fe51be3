/*
 * Holds one card's id, cardId, cardNum, logo and selection flag; cardId and cardNum play no part
 * in identity.
 */
package com.yw.benefit.entity.common;

public class GatherCard {
    public int id;
    public int cardId;
    public int cardNum;
    public String gatherCardLogo;
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String getGatherCardLogo() {
        return gatherCardLogo;
    }

    public void setGatherCardLogo(String gatherCardLogo) {
        this.gatherCardLogo = gatherCardLogo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Equal when id matches, so list lookups (contains/indexOf) find the entry with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() rather than instanceof means a subclass instance never equals a plain
        // GatherCard, even with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return id == ((GatherCard) obj).id;
    }

    /**
     * Returning id keeps the equals contract: equal ids hash alike, e.g. id 7 hashes to 7. Since
     * id is public and mutable, changing it while the card is in a HashSet or is a HashMap key
     * makes later lookups miss.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
