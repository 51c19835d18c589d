/* Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding); see ViewDataBinding. */
package androidx.databinding;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }
}
