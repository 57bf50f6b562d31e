package cool.score.android.io.callback;

import cool.score.android.io.model.MatchLottery;
import cool.score.android.io.model.Result;
import cool.score.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Same day index scheme as MatchLoader, over a plain list of lotteries.
 */
public class LotteryLoader extends BaseLoader<List<MatchLottery>> {

    // 0: replace the data, 1: only shift the index offset, 2: append to the data
    private int loadMode = 0;

    // key: start time in milliseconds for day only, value: starting index for that day in the list
    private Map<Long, Integer> dateIndex = new HashMap<>();
    private int matchOffset;

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;

        if (this.loadMode == 0) {
            matchOffset = 0;
        }
    }

    @Override
    public boolean handleResult(Result<List<MatchLottery>> result) throws Exception {
        // This local hides the mData field; getData() below still reads the stored list.
        List<MatchLottery> mData = result.getData();
        // A missing or empty list still counts as handled, and the stored list stays.
        if (mData == null || mData.size() <= 0) {
            return true;
        }

        final int size = mData.size();
        if (loadMode == 0) {
            dateIndex.clear();
        }
        for (int i = 0; i < size; i++) {
            MatchLottery match = mData.get(i);

            // Mode 1 records no day indexes; its size is only added to the offset.
            if (match == null || loadMode == 1) {
                continue;
            }

            long todayStartInMillis = DateUtils.getTodayStartMillis();

            // Only days from today's start on, with the first entry per day kept. With 12 entries
            // already held, i = 0 is stored as 12.
            if (match.getMatchTime() >= todayStartInMillis && !dateIndex.containsKey(DateUtils.getDayStartMillis(match.getMatchTime()))) {
                int index = i;
                if (loadMode == 2 && getData() != null) {
                    index += getData().size();
                }
                dateIndex.put(DateUtils.getDayStartMillis(match.getMatchTime()), index);
            }
        }

        if (loadMode == 2) {
            // Mode 2 needs an earlier list that accepts additions.
            getData().addAll(mData);
        } else if (loadMode == 0) {
            setData(mData);
        } else {
            // Any mode other than 0 and 2 only shifts the offset.
            matchOffset += size;
        }

        return true;
    }

    @Override
    public void persist() {

    }

    /**
     * Returns the index into the list of matches for a given day
     *
     * @param startTime start time in milliseconds for day
     * @return -1 if no matches found on that day or on any later day
     */
    public int indexOfDate(Long startTime) {
        // Returns -1 when no recorded day falls on or after the given one.
        return indexOfDate(startTime, true);
    }

    /**
     * Returns the index into the list of matches for a given day
     *
     * @param stopAtLast true to return -1 when no later day has matches, false to fall back to the latest day
     * @param startTime  start time in milliseconds for day
     * @return index of the matches for a given day
     */
    public int indexOfDate(Long startTime, boolean stopAtLast) {
        if (dateIndex.get(startTime) == null) {
            List<Long> keys = new ArrayList<>(dateIndex.keySet());
            if (keys.size() < 1) {
                return -1;
            }

            long latestDate = Collections.max(keys);
            while (true) {
                // step forward day by day until a day with matches is found
                if (startTime >= latestDate) {
                    // With stopAtLast false, a day past every key falls back to the latest day's
                    // index plus the offset.
                    return stopAtLast ? -1 : dateIndex.get(latestDate) + matchOffset;
                } else {
                    // Steps one day (86400000 ms); only keys exactly whole days later can match.
                    startTime += 86400000L;
                    if (dateIndex.get(startTime) != null) {
                        return dateIndex.get(startTime) + matchOffset;
                    }
                }
            }
        } else {
            return dateIndex.get(startTime) + matchOffset;
        }
    }
}
