// Stand-in for the analytics SDK's item bean (see DataSDK); the callers only pass lists of it.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
