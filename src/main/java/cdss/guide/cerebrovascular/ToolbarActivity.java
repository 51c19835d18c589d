package cdss.guide.cerebrovascular;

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
}
