package cool.score.android.io.callback;

import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchResult;
import cool.score.android.io.model.Result;
import cool.score.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, for each day from today on, the list index of that day's first match.
 */
public class MatchLoader extends BaseLoader<MatchResult> {

    // 0: replace the data, 1: only shift the index offset, 2: append to the data
    private int loadMode = 0;

    // key: start time in milliseconds for day only, value: starting index for that day in the list
    private Map<Long, Integer> startTimeIndex = new HashMap<>();
    /**
     * Added to every index that indexOfDate returns; grows in mode 1 and resets only when mode 0
     * is set.
     */
    private int matchOffset;

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;

        // The day index map is not cleared here, so days recorded by earlier loads stay.
        if (this.loadMode == 0) {
            matchOffset = 0;
        }
    }

    public List<Match> getMatches() {
        return mData != null ? mData.getMatches() : Collections.<Match>emptyList();
    }

    @Override
    public boolean handleResult(Result<MatchResult> result) throws Exception {
        MatchResult innerData = result.getData();
        // A result with no data or no matches still counts as handled, and the current data stays.
        if (innerData == null || innerData.getMatches() == null) {
            return true;
        }

        if (loadMode == 0) {
            startTimeIndex.clear();
        }

        final int size = innerData.getMatches().size();
        for (int i = 0; i < size; i++) {
            Match match = innerData.getMatches().get(i);

            // Mode 1 records no day indexes; its size is only added to the offset below.
            if (match == null || loadMode == 1) {
                continue;
            }

            long todayStartInMillis = DateUtils.getTodayStartMillis();

            // Only days from today's start on are recorded, and the first match seen for a day
            // wins. With 20 matches already held, i = 3 is stored as 23.
            if (match.getStartTime() >= todayStartInMillis && !startTimeIndex.containsKey(DateUtils.getDayStartMillis(match.getStartTime()))) {
                int index = i;
                if (loadMode == 2 && getData() != null && getData().getMatches() != null) {
                    index += getData().getMatches().size();
                }
                startTimeIndex.put(DateUtils.getDayStartMillis(match.getStartTime()), index);
            }
        }

        if (loadMode == 2) {
            // Mode 2 needs earlier data whose match list accepts additions.
            getData().getMatches().addAll(innerData.getMatches());
        } else if (loadMode == 0) {
            setData(innerData);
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
     * @param index start time in milliseconds for day
     * @return -1 if no matches found on that day or on any later day
     */
    public int indexOfDate(Long index) {
        if (startTimeIndex.get(index) == null) {
            List<Long> keys = new ArrayList<>(startTimeIndex.keySet());
            if (keys.size() < 1) {
                return -1;
            }

            long latestDate = Collections.max(keys);
            while (true) {
                // step forward day by day until a day with matches is found
                if (index >= latestDate) {
                    // -1 once the search reaches or passes the latest recorded day.
                    return -1;
                } else {
                    // Steps one day (86400000 ms), so only keys exactly whole days later can
                    // match. Example: day D missing, D + 1 day stored as 5, offset 10 gives 15.
                    index += 86400000L;
                    if (startTimeIndex.get(index) != null) {
                        return startTimeIndex.get(index) + matchOffset;
                    }
                }
            }
        } else {
            return startTimeIndex.get(index) + matchOffset;
        }
    }
}
