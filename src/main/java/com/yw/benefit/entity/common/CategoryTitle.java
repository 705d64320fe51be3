/*
 * Pairs an int id with a String name; id is 0 and name null until set.
 */
package com.yw.benefit.entity.common;

public class CategoryTitle {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
