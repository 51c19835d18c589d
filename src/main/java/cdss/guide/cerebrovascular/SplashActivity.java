package cdss.guide.cerebrovascular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cdss.guide.cerebrovascular.ui.login.LoginActivity;
import cdss.guide.cerebrovascular.utils.FTSDatabaseHelper;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;

/**
 * Launcher: loads the bundled guide, builds the search index, then opens the home screen for a
 * signed-in user and the login screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The guide stays loaded while the process lives; the helper reports only on its first load.
    if (GuideDatabaseHelper.getInstance() != null) {
      onDatabaseLoaded();
    } else {
      GuideDatabaseHelper.initialize(this);
    }
  }

  /**
   * Called from inside GuideDatabaseHelper's constructor, before getInstance() returns it, so the
   * search index is built once this call has returned.
   */
  public void onDatabaseLoaded() {
    new Handler(Looper.getMainLooper()).post(() -> {
      FTSDatabaseHelper.initialize(getApplicationContext());
      boolean signedIn = getSharedPreferences("LoginUserData", Context.MODE_PRIVATE).contains("username");
      startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
      finish();
    });
  }

  public void onDatabaseError() {
    Toast.makeText(this, "指南数据加载失败，请重新安装应用", Toast.LENGTH_LONG).show();
    finish();
  }
}
