/*
 * Holds two int counters, weekDayStay and nextDayStay, as public fields with getters and setters;
 * both default to zero.
 */
package com.yw.benefit.entity.common;

public class UserStayInfo {
  public int weekDayStay;
  public int nextDayStay;

  public int getWeekDayStay() {
    return weekDayStay;
  }

  public void setWeekDayStay(int weekDayStay) {
    this.weekDayStay = weekDayStay;
  }

  public int getNextDayStay() {
    return nextDayStay;
  }

  public void setNextDayStay(int nextDayStay) {
    this.nextDayStay = nextDayStay;
  }
}
