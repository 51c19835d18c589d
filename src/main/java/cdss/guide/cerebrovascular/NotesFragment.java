/*
 * Shows a dialog for writing, editing or removing one note and reports the outcome to its host
 * activity through OnFragmentInteractionListener. The host must implement that interface,
 * otherwise onAttach throws. A note passed to newInstance is prefilled with the cursor at its end,
 * and the dialog then offers complete, remove and close buttons. With no note there are only
 * complete and a negative button labelled close. Complete reports the text through onNoteAdd, the
 * negative button reports onNoteRemove in either case, and the neutral close button only cancels.
 */
package cdss.guide.cerebrovascular;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class NotesFragment extends DialogFragment {

    public static final String TAG = "notesFragment";
    /**
     * Argument key for the note text; onCreate reads the same literal "note".
     */
    public static final String NOTE = "note";

    private String mNote;
    private OnFragmentInteractionListener mListener;

    static NotesFragment newInstance() {
        return new NotesFragment();
    }

    /**
     * The note travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    static NotesFragment newInstance(String note) {
        NotesFragment fragment = new NotesFragment();

        Bundle bundle = new Bundle();
        bundle.putString(NOTE, note);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments mNote stays null, which selects the new-note set of buttons in
            // onCreateDialog.
            mNote = getArguments().getString("note");
        }
    }

    private void onPositiveButtonPressed(String note) {
        if (mListener != null) {
            mListener.onNoteAdd(note);
        }
    }

    private void onNegativeButtonPressed() {
        if (mListener != null) {
            mListener.onNoteRemove();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity itself becomes the listener; a host that does not implement the
        // interface fails here, before any dialog is built.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the button handlers check for null, so after detaching they no longer
        // call the activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {

        void onNoteAdd(String note);

        void onNoteRemove();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated without a parent because AlertDialog supplies the container through setView.
        @SuppressLint("InflateParams") final EditText dialogView = (EditText) inflater.inflate(R.layout.dialog_notes, null);

        dialogView.setText(mNote);

        alertDialogBuilder.setView(dialogView)
            .setMessage(getResources().getString(R.string.add_notes))
            .setPositiveButton(R.string.complete, (dialog, which) -> {
                // The current text, even if empty, goes to onNoteAdd.
                onPositiveButtonPressed(dialogView.getText().toString());
            })
            .setNegativeButton(mNote == null ? R.string.close : R.string.remove, (dialog, which) -> {
                onNegativeButtonPressed();
                getDialog().cancel();
            });


        if (mNote != null) {
            alertDialogBuilder.setNeutralButton(
                getResources().getString(R.string.close), (dialog, which) -> {
                    getDialog().cancel();
                }
            );

            // Placing the selection at the text length puts the cursor after the prefilled note.
            dialogView.setSelection(dialogView.getText().length());
        }

        return alertDialogBuilder.create();
    }
}
