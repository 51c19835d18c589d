/*
 * Hosts two main tabs in a bottom navigation bar and checks for a newer app release when created.
 * Selecting a tab replaces the content fragment with a new HomeFragment or UserInfoFragment and
 * sets the action bar title. The tab's tag is kept in mCurrentFragmentTag so it survives a state
 * save. The update check asks the backend for the latest version and, if that is greater than 1.1,
 * adds UpdateAppFragment. Once the permissions that fragment requests are granted,
 * onRequestPermissionsResult starts the download, and a receiver launches the installer and closes
 * the activity when it finishes.
 */
package cdss.guide.cerebrovascular;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.config.BackendConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    private static final String GUIDE_VERSION_FILE = "guide_version.txt";
    private static final String FRAGMENT = "CurrentMainFragment";

    @BindView(R.id.bottom_nav_bar)
    BottomNavigationView mBottomNavBar;

    private String mCurrentFragmentTag;
    private long mDatabaseFileSize = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // The first tab is shown before the bar is configured, so the content is present even
        // before any selection event.
        inflateFragment(R.id.navigation_docs);

        initializeBottomNavigationBar();

        checkForAppUpdate();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this only with saved state present, so the bundle is not null here.
        mCurrentFragmentTag = savedInstanceState.getString(FRAGMENT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tag is written only after some tab has been shown.
        if (mCurrentFragmentTag != null) {
            outState.putString(FRAGMENT, mCurrentFragmentTag);
        }

        super.onSaveInstanceState(outState);
    }

    private void initializeBottomNavigationBar() {
        // The selection is set before the listener is attached, so it does not trigger
        // inflateFragment and add a second HomeFragment.
        mBottomNavBar.setSelectedItemId(R.id.navigation_docs);
        mBottomNavBar.setOnNavigationItemSelectedListener(item -> {
            inflateFragment(item.getItemId());
            // Returning true lets the bar show the tapped item as selected.
            return true;
        });
    }

    private void inflateFragment(int id) {
        Fragment fragment;

        // Any id other than the docs tab opens the user info screen.
        if (id == R.id.navigation_docs) {
            mCurrentFragmentTag = HomeFragment.TAG;
            fragment = new HomeFragment();
            setActionBarTitle("中国脑血管病临床管理指南");
        } else {
            mCurrentFragmentTag = "UserInfo";
            fragment = new UserInfoFragment();
            setActionBarTitle("我的");
        }

        replaceFragment(R.id.fragment, fragment, mCurrentFragmentTag);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    private void promptForAppUpdate() {
        UpdateAppFragment updateAppFragment = UpdateAppFragment.newInstance();
        // The answer may arrive after the state is saved; the dialog then shows on return.
        getSupportFragmentManager().beginTransaction().add(updateAppFragment, UpdateAppFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
        @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the low 16 bits are compared, where the request code stays when a fragment made the
        // request; for example 0x00010002 masks to 0x0002.
        switch (requestCode & 0x0000ffff) {
            case UpdateAppFragment.REQUEST_WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                break;
            case UpdateAppFragment.REQUEST_WRITE_AND_INSTALL_PACKAGES:
                // Every returned permission must be granted before the download starts.
                for (int p : grantResults) {
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
            default:
                // Unknown request codes are ignored, and nothing is downloaded for them.
                return;
        }
        downloadLatestApp();
    }

    public void downloadLatestApp() {
        Uri uri = Uri.parse("https://downloads.example/%E8%84%91%E8%A1%80%E7%AE%A1%E7%97%85%E6%8C%87%E5%8D%97.apk");

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The download may use either Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        request.setTitle(getResources().getString(R.string.app_name));
        request.setDescription("下载完成后请从新安装");

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This is the same public Downloads path that downloadedAPK points to below, so the file
        // removed before enqueueing and the file handed to the installer match.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "脑血管病指南.apk");
        request.setMimeType("application/vnd.android.package-archive");

        String fileName = "脑血管病指南.apk";
        String downloadedApkStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        String pathToDownloadedApk = downloadedApkStorageDirectory + fileName;
        File downloadedAPK = new File(pathToDownloadedApk);

        // A failed delete is only printed, and the download is enqueued anyway.
        if (downloadedAPK.exists()) {
            if (downloadedAPK.delete()) {
                System.out.println("deleted old apk file");
            } else {
                System.out.println("deletion of old apk file failed");
            }
        }

        // enqueue file once an older copy is gone, so that it is saved under this name
        final long downloadId = downloadManager.enqueue(request);

        final Uri localUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            localUri = FileProvider.getUriForFile(this, getPackageName(), downloadedAPK);
        } else {
            localUri = Uri.fromFile(downloadedAPK);
        }

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Completions of other downloads are skipped by comparing ids; -1 is the fallback
                // when the broadcast has no id extra.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Intent install;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    install.setData(localUri);
                } else {
                    install = new Intent(Intent.ACTION_VIEW, localUri);
                    // Below API 24 the installer is opened through ACTION_VIEW with an explicit
                    // APK MIME type on the file URI.
                    install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    install.setDataAndType(localUri, "application/vnd.android.package-archive");
                }

                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The read grant lets the installer open the content URI that FileProvider issued.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                ctx.startActivity(install);

                // The receiver removes itself after the first matching broadcast, then the
                // activity finishes so the installer can take over.
                unregisterReceiver(this);

                finish();
            }
        };

        // register receiver for when .apk download is complete
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returned as a number so it compares numerically with the server value: a response of 1.2 is
     * newer, while 1.10 equals 1.1.
     */
    private double getAppVersion() {
        return Double.parseDouble(
                "1.1");
    }

    private void checkForAppUpdate() {
        AndroidNetworking
                .get(BackendConfig.getAppLatestVersionUrl())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The update prompt is shown only when status is 100 and respObj is
                            // numerically greater than the local version.
                            if (response.getInt("status") == 100
                                 && response.getDouble("respObj") > getAppVersion()) {
                                promptForAppUpdate();
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
