/*
 * Stand-in for the data binding runtime (androidx.databinding), which no registry here serves; a
 * normal build generates this interface for the app. This app declares no binding adapters of its
 * own, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
