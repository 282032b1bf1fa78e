/*
 * Waits for a global layout pass after markReady, then tells the CalendarListener that loading
 * finished and unregisters itself, so onLoadFinished fires at most once.
 */
package com.jd.lib.mycalendar.view.calendar;

import android.view.ViewTreeObserver;

import com.jingdong.corelib.utils.Log;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FullCalendarLayout layout;

    LayoutReadyListener(FullCalendarLayout fullCalendarLayout) {
        this.layout = fullCalendarLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // Only useful once !
        if (layout.layoutReady) {
            if (Log.D) {
                Log.d("HHH", "FullCalendarLayout -> onGlobalLayout");
            }
            if (layout.listener != null) {
                layout.listener.onLoadFinished();
            }
            // Removal happens only on the ready path, so layout passes before markReady keep the
            // listener attached.
            layout.monthPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
