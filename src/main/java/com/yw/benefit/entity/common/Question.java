/*
 * Pairs a card count with a list of QuestionInfo entries. Both are private, reached only through
 * accessors, and the list is null until set.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class Question {

    private int cardNum;
    private ArrayList<QuestionInfo> list;

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public ArrayList<QuestionInfo> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionInfo> list) {
        this.list = list;
    }
}
