/*
 * Shows an update prompt as an alert dialog and, when the user accepts, checks that storage
 * permission is granted before asking the host MainActivity to download the latest app. From
 * Android 6.0 the install-packages permission is required as well. If a permission is missing, it
 * is requested from this fragment instead of downloading, tagged with one of two request codes.
 * The context captured in onAttach feeds both the dialog builder and the permission checks. It
 * must be a MainActivity for the download call.
 */
package cdss.guide.cerebrovascular;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link UpdateAppFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpdateAppFragment extends DialogFragment {
    public static final String TAG = "UpdateApp";
    /**
     * Request codes that tell apart the storage-only request made before Android 6.0 and the
     * combined storage-and-install request made on 6.0 and later.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_WRITE_AND_INSTALL_PACKAGES = 2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context mContext;

    public UpdateAppFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UpdateAppFragment.
     */
    public static UpdateAppFragment newInstance(String param1, String param2) {
        UpdateAppFragment fragment = new UpdateAppFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with no arguments bundle, so onCreate leaves both parameter fields
     * null.
     */
    public static UpdateAppFragment newInstance() {
        return new UpdateAppFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // mContext comes from onAttach, which runs before onCreateDialog, so the builder has the
        // host context. OK starts the permission check; Close only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setMessage(getResources().getString(R.string.update_message))
                .setTitle(getResources().getString(R.string.update_title))
                .setPositiveButton(R.string.ok, (dialog, id) ->  {
                    requestForWritePermission();
                })
                .setNegativeButton(R.string.close, (dialog, id) ->  {
                    dialog.dismiss();
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void requestForWritePermission() {
        // On 6.0 and later, both permissions must already be granted for the download to start
        // now; if either is missing, both are requested together with code 2.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.REQUEST_INSTALL_PACKAGES) ==
                            PackageManager.PERMISSION_GRANTED) {
                ((MainActivity)mContext).downloadLatestApp();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_WRITE_AND_INSTALL_PACKAGES);
            }
        } else if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Below 6.0 only write access is checked: missing access is requested with code 1,
            // otherwise the download starts directly.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            ((MainActivity)mContext).downloadLatestApp();
        }
    }

}
