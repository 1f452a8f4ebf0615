/*
 * GP leaf that returns one column of the feature row held in the static currentValues, which
 * callers must set before running a program.
 */
package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Terminal;

public class DataValueTerminal extends Terminal {
    public static double[] currentValues;
    protected int index;

    public DataValueTerminal(int index) {
        this.index = index;
    }

    public int getDefaultRangeType() {
        return -1;
    }

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack data) {
        // Problems check this flag to reject programs that never read a feature.
        data.usesImaging = true;

        data.value = currentValues[index];
        return debugger.record(data.value);
    }

    public Object[] getConstructorArgs() {
        return new Object[]{index};
    }

    public String toJava() {
        return "feature[" + index + "]";
    }

    public String getShortName() {
        return "feature" + index;
    }
}
