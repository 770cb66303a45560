/*
 * Marks banner listeners; it adds no events to WBaseListener's five.
 */
package com.dalvilix.wd.listener;

public interface WBannerListener extends WBaseListener {
}
