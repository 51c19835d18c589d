package cdss.guide.cerebrovascular;

import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show the action bar. Its up arrow, where a screen turns it on, goes
 * back.
 */
public class ToolbarActivity extends AppCompatActivity {
  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  /** Shows a page of plain text under the given title. */
  protected void showText(String title, @StringRes int text) {
    setTitle(title);
    TextView view = new TextView(this);
    view.setPadding(32, 32, 32, 32);
    view.setText(text);
    setContentView(view);
  }
}
