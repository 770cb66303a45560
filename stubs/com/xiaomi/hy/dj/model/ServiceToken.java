// Stand-in for a signed-in account's service token (the maker's account service).
package com.xiaomi.hy.dj.model;

public class ServiceToken {
    private final String fuid;
    private final String session;

    public ServiceToken(String fuid, String session) {
        this.fuid = fuid;
        this.session = session;
    }

    public String getFuid() {
        return fuid;
    }

    public String getSession() {
        return session;
    }
}
