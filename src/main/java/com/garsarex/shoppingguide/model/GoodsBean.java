/*
 * A goods as sent by the server, as read-only strings. The float ad reuses it for pic and url
 * only, and price is text shown as given.
 */
package com.garsarex.shoppingguide.model;

/**
 * 商品 (also the float ad: pic and url)
 */
public class GoodsBean {
    private String id;
    private String title;
    private String pic;
    private String price;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
