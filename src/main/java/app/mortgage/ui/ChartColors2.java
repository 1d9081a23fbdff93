package app.mortgage.ui;

public abstract class ChartColors2 {
    /**
     * Three chart colour ids, held as raw integer values.
     */
    public static final int[] chartColorIds = {2130969132, 2130969188, 2130969561};
}
