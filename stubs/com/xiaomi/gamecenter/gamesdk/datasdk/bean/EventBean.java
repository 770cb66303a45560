// Stand-in for the analytics SDK's event bean (see DataSDK).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class EventBean {
    private String name;
    private String id;
    private String loginType;
    private String payType;
    private String errCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        return "EventBean{" + name + ", " + id + ", " + loginType + ", " + payType + ", " + errCode + "}";
    }
}
