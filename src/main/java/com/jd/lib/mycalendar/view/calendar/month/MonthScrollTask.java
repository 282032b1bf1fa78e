package com.jd.lib.mycalendar.view.calendar.month;

/**
 * Refreshes the pages next to the center page.
 *
 */
final class MonthScrollTask implements Runnable {

    final MonthViewPager pager;

    MonthScrollTask(MonthViewPager pager){
        this.pager =pager;
    }

    public final void run() {
        // Refreshes the pages on either side of base page 600.
        pager.adapter.refreshPage(599);
        pager.adapter.refreshPage(601);
    }
}
