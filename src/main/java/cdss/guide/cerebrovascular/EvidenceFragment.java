/*
 * Fragment that shows one recommendation item: a table row with its recommendation, recommendation
 * level and evidence level, and the evidence text with bracketed parts coloured. The item arrives
 * as JSON in the arguments and is decoded in onCreate. onCreateView finds the row's child views
 * and fills them. The host must implement OnFragmentInteractionListener; onActivityCreated calls
 * onFragmentLoaded on it, and the host can later pass a new item to update, which refills the same
 * views.
 */
package cdss.guide.cerebrovascular;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.models.RecommendationItem;
import cdss.guide.cerebrovascular.utils.ColorizedStringHelper;

import com.google.gson.Gson;

public class EvidenceFragment extends Fragment {
  public static final String FRAGMENT_TAG = "evidence";
  private OnFragmentInteractionListener mListener;

  @BindView(R.id.content) TextView contentTV;
  @BindView(R.id.table_row) View tableRowView;

  public static final String RECOMMENDATION_ITEM = "recommendation_item";
  private RecommendationItem mRecommendationItem;

  private TextView mRecommendationTV;
  private TextView mRecommendationLevelTV;
  private TextView mEvidenceTV;

  private TextView mButton;
  private ImageView mButtonIcon;
  @BindView(R.id.evidence_level_parent) ConstraintLayout mEvidenceLayout;

  /**
   * Keeping the JSON in the arguments bundle lets the fragment decode the item again whenever the
   * framework recreates it.
   */
  static EvidenceFragment newInstance(String recommendationItemJson) {
    EvidenceFragment fragment = new EvidenceFragment();
    Bundle args = new Bundle();
    args.putString(RECOMMENDATION_ITEM, recommendationItemJson);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mRecommendationItem is set only here or in update, and onCreateView reads it right after
    // finding the views.
    if (getArguments() != null) {
      String jsonObjectString = getArguments().getString(RECOMMENDATION_ITEM);
      mRecommendationItem = new Gson().fromJson(jsonObjectString, RecommendationItem.class);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_evidence, container, false);
    // Binding must come first, because the lookups below search inside tableRowView.
    ButterKnife.bind(this, root);

    mRecommendationTV = tableRowView.findViewById(R.id.recommendation);
    mRecommendationLevelTV = tableRowView.findViewById(R.id.recommendation_level);
    mEvidenceTV = tableRowView.findViewById(R.id.evidence_level);
    mButton = tableRowView.findViewById(R.id.button);
    mButtonIcon = tableRowView.findViewById(R.id.button_icon);
    // This replaces the ButterKnife value of mEvidenceLayout with the match found inside the table
    // row.
    mEvidenceLayout = tableRowView.findViewById(R.id.evidence_level_parent);

    inflateAllViews();


    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onAttach runs before onActivityCreated and throws unless the host is a listener, so
    // mListener is set by this point.
    mListener.onFragmentLoaded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Called by the host on each navigation step; it refills the existing views rather than
   * inflating new ones.
   */
  void update(RecommendationItem recommendationItem) {
    mRecommendationItem = recommendationItem;
    inflateAllViews();
  }

  private void inflateAllViews() {
    inflateTableRow();
    inflateContent();
  }

  private void inflateTableRow() {
    // The row's button and its icon are hidden each time the row is filled.
    mButton.setVisibility(View.GONE);
    mButtonIcon.setVisibility(View.GONE);

    mEvidenceLayout.setBackgroundColor(getResources().getColor(R.color.white));
    mRecommendationLevelTV.setBackgroundColor(getResources().getColor(R.color.white));

    mRecommendationTV.setText(mRecommendationItem.getRecommendation());
    mRecommendationLevelTV.setText(mRecommendationItem.getRecommendationLevel());

    mEvidenceTV.setText(mRecommendationItem.getEvidenceLevel());
    mEvidenceTV.setBackgroundColor(getResources().getColor(R.color.white));
  }

  private void inflateContent() {
    // Uses the same bracket pattern as the activity's citation parsing, so each bracketed citation
    // in the evidence text is shown in light blue.
    ColorizedStringHelper helper = new ColorizedStringHelper(getContext(), "\\[([^\\[\\]]+)\\]");
    helper.setColorizedSpannableToTextView(contentTV, mRecommendationItem.getEvidence(), R.color.lightBlue);
  }

  interface OnFragmentInteractionListener {
    void onFragmentLoaded();
  }

}
