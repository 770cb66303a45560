// Stand-in for the analytics SDK's page bean (see DataSDK).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PageBean{" + name + ", " + id + "}";
    }
}
