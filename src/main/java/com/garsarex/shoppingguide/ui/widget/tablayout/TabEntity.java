/*
 * Holds one tab's title for CustomTabLayout; it stays null until setTitle is called.
 */
package com.garsarex.shoppingguide.ui.widget.tablayout;

/**
 * A tab of CustomTabLayout: its title.
 */
public class TabEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
