/*
 * Decodes a Thesis from the JSON string extra "thesis_item" and fills three bound text views with
 * it, after setting the action bar's up arrow and title.
 */
package cdss.guide.cerebrovascular;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdss.guide.cerebrovascular.models.Thesis;

import com.google.gson.Gson;

/**
 * Shows one cited literature entry: its number, title and abstract.
 */
public class DocumentActivity extends ToolbarActivity {
  @BindView(R.id.thesis_id) TextView mThesisId;
  @BindView(R.id.thesis_name) TextView mThesisName;
  @BindView(R.id.thesis_abstract) TextView mThesisAbstract;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_document);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("参考文献");
    }
    // Binding must follow setContentView, since the three fields are looked up in that layout.
    ButterKnife.bind(this);

    Thesis thesis = new Gson().fromJson(getIntent().getStringExtra("thesis_item"), Thesis.class);
    // The number is wrapped in brackets, so id 7 shows as "[7]".
    mThesisId.setText("[" + thesis.getId() + "]");
    mThesisName.setText(thesis.getTitle());
    mThesisAbstract.setText(thesis.getContent());
  }
}
