/*
 * Tracks progress toward the next segment by purchase count or by spent sum. The has* checks
 * decide which measure is usable, and isNextSegmentReached prefers the count when both are usable.
 */
package app.loyalty;

public class UpgradeStats {

    private Long nextSegmentCnt;
    private Long spentCnt;
    private Long nextSegmentSum;
    private Double spentSum;
    private String upgradeText;

    public Long getNextSegmentCnt() {
        return nextSegmentCnt;
    }

    public Long getNextSegmentSum() {
        return nextSegmentSum;
    }

    public Long getSpentCnt() {
        return spentCnt;
    }

    public Double getSpentSum() {
        return spentSum;
    }

    /**
     * Needs both count fields and a positive target; a target of 0 makes the count measure
     * unusable.
     */
    public boolean hasNextSegmentCnt() {
        return nextSegmentCnt != null && spentCnt != null && nextSegmentCnt > 0;
    }

    public boolean isNextSegmentReached() {
        if(hasNextSegmentCnt()) {
            // Example: target 5, spent 7 gives -2, which counts as reached.
            long byCount = getNextSegmentCnt() - getSpentCnt();
            return byCount == 0 || byCount < 0;
        } else {
            // Both values are unboxed here, so both must be non-null; this holds whenever
            // hasNextSegment() is true. Example: 1000 minus 999.5 gives 0.5, not reached.
            double bySum = getNextSegmentSum() - getSpentSum();
            return bySum == 0 || bySum < 0;
        }
    }

    public boolean hasNextSegment() {
        return hasNextSegmentCnt() || hasNextSegmentSum();
    }

    public boolean hasNextSegmentSum() {
        return nextSegmentSum != null && spentSum != null && nextSegmentSum > 0;
    }
}
