/*
 * Holds a thirst level with its maximum, a reduce amount and a disable flag, and keeps the level
 * between 0 and the maximum whenever it is set.
 */
package almeza.team.thirstbar.manager.playerthirst.playerthirstdata;

public class ThirstData {

    private double value;
    private double max;
    private double reduce;
    private boolean disable;

    public ThirstData(double max, double reduce) {
        this.max = max;
        this.value = max;
        this.reduce = reduce;
    }

    /**
     * Leaves max at 0, so setMax must come before setValue, otherwise every value clamps to 0.
     */
    public ThirstData() {
    }

    public void setValue(double value) {
        // Example: with max 20, setValue(25) stores 20 and setValue(-3) stores 0.
        if (value < 0) value = 0;
        else if (value > this.max) value = this.max;
        this.value = value;
    }

    public void setMax(double max) {
        // Does not re-clamp the current value, so lowering max can leave value above it until the
        // next setValue.
        this.max = max;
    }

    public void setReduce(double reduce) {
        this.reduce = reduce;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public double getValue() {
        return value;
    }

    public double getMax() {
        return max;
    }

    public double getReduce() {
        return reduce;
    }

    public boolean isDisable() {
        return disable;
    }

}
