package com.xiaomi.gamecenter.sdk.utils;

import cn.com.evteria.basetool.utils.Pair;

/**
 * One name=value parameter of a request query.
 */
public class ParamEntry extends Pair<String, String> {

    public ParamEntry(String key, String value) {
        super(key, value);
    }
}
