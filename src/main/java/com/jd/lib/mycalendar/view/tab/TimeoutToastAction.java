/*
 * Shows a request-timeout toast whatever ReqStatus arrives, reaching the context through the row
 * holder's adapter.
 */
package com.jd.lib.mycalendar.view.tab;

import com.jd.lib.mycalendar.R;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;
import com.jingdong.jdsdk.widget.ToastUtils;

final class TimeoutToastAction implements Observable.Action<ReqStatus> {
    final ReminderAdapter.ViewHolder parentHolder;

    TimeoutToastAction(ReminderAdapter.ViewHolder holder) {
        this.parentHolder = holder;
    }

    @Override
    public final void call(ReqStatus loadingStatus) {
        ToastUtils.showToast(parentHolder.adapter.context.getString(R.string.mycalendar_req_time_out));
    }
}
