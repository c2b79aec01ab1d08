/*
 * One home classify: cid selects its goods page and name titles its tab.
 */
package com.garsarex.shoppingguide.model.db;

/**
 * 首页分类
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
