/*
 * Four integer counters of one activity, for screens, clicks, swipes and params, each with a
 * getter, a setter and a @JsonName key.
 */
package pro.userx.server.model.request;

import userx.JsonName;

public class ActivityStats {

    @JsonName("clicksCount")
    private int clicksCount;

    @JsonName("paramsCount")
    private int paramsCount;

    @JsonName("screensCount")
    private int screensCount;

    @JsonName("swipesCount")
    private int swipesCount;

    /**
     * All four counters start at zero.
     */
    public ActivityStats() {
    }

    /**
     * Parameters come in the order screens, clicks, swipes, params, not the field order; new
     * ActivityStats(3, 10, 2, 0) gives 3 screens, 10 clicks, 2 swipes and 0 params.
     */
    public ActivityStats(int screensCount, int clicksCount, int swipesCount, int paramsCount) {
        this.clicksCount = clicksCount;
        this.paramsCount = paramsCount;
        this.screensCount = screensCount;
        this.swipesCount = swipesCount;
    }

    public int getClicksCount() {
        return clicksCount;
    }

    public int getParamsCount() {
        return paramsCount;
    }

    public int getScreensCount() {
        return screensCount;
    }

    public int getSwipesCount() {
        return swipesCount;
    }

    public void setClicksCount(int clicksCount) {
        this.clicksCount = clicksCount;
    }

    public void setParamsCount(int paramsCount) {
        this.paramsCount = paramsCount;
    }

    public void setScreensCount(int screensCount) {
        this.screensCount = screensCount;
    }

    public void setSwipesCount(int swipesCount) {
        this.swipesCount = swipesCount;
    }
}
