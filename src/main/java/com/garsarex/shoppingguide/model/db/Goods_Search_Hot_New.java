/*
 * name is both the tag text and the word matched against typed text when related words are listed;
 * describe is read only when act is not 1.
 */
package com.garsarex.shoppingguide.model.db;

/**
 * 搜索热词: act 1 searches name as a keyword; other acts open describe.
 */
public class Goods_Search_Hot_New {
    private String name;
    private String describe;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
