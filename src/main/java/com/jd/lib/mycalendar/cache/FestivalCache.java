/*
 * Holds festival entries keyed by the day value CalendarUtils.getDayStartMillis derives from each
 * entry's date, so any timestamp within that day finds the same festival. One shared instance is
 * created lazily through the holder class and reached with getInstance; setFestivals replaces the
 * whole map and clear empties it.
 */
package com.jd.lib.mycalendar.cache;

import com.jd.lib.mycalendar.model.entity.FestivalEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 节日
 */

public final class FestivalCache {
    private ConcurrentHashMap<Long, FestivalEntity> festivalsByDate = new ConcurrentHashMap<>();

    private FestivalCache() {
    }

    public static final FestivalCache getInstance() {
        return FestivalCacheHolder.instance;
    }

    private static final class FestivalCacheHolder {
        private static final FestivalCache instance = new FestivalCache();
    }

    /**
     * Replaces rather than merges: entries from earlier calls are dropped first. Null entries are
     * skipped, and two festivals on the same day leave only the later one.
     */
    public final synchronized void setFestivals(List<FestivalEntity> festivals) {
        festivalsByDate.clear();
        for (FestivalEntity festivalEntity : festivals) {
            if (festivalEntity != null) {
                festivalsByDate.put(CalendarUtils.getDayStartMillis(festivalEntity.date), festivalEntity);
            }
        }
    }

    public final FestivalEntity getFestival(long date) {
        long day = CalendarUtils.getDayStartMillis(date);
        if (festivalsByDate.containsKey(day)) {
            return festivalsByDate.get(day);
        }
        return null;
    }

    public final synchronized void clear() {
        festivalsByDate.clear();
    }
}
