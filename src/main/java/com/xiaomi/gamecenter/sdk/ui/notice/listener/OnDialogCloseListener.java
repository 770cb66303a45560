/*
 * Single callback that BaseDialog fires on back, with the notice config and check state.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public interface OnDialogCloseListener {
    void onClick(NoticeConfig noticeConfig, boolean isChecked);
}
