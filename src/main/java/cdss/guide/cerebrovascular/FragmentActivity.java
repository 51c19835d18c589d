/*
 * Base activity with helpers that add, replace or remove a fragment through the support fragment
 * manager, each in a single transaction committed at once.
 */
package cdss.guide.cerebrovascular;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentActivity extends ToolbarActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * commit() schedules the transaction instead of running it immediately, so a lookup by tag right
   * after this call may not find the fragment yet.
   */
  protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
    getSupportFragmentManager()
        .beginTransaction()
        .add(containerViewId, fragment, fragmentTag)
        .disallowAddToBackStack()
        .commit();
  }

  protected void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(containerViewId, fragment, fragmentTag)
        .disallowAddToBackStack()
        .commit();
  }

  /**
   * Nothing here adds the removal to the back stack, so back does not restore the fragment either.
   */
  protected void removeFragment(@NonNull Fragment fragment) {
    getSupportFragmentManager()
        .beginTransaction()
        .remove(fragment)
        .commit();
  }
}
