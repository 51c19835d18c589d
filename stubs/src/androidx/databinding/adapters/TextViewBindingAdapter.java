/* Stand-in for the data binding adapters' TextViewBindingAdapter (androidx.databinding.adapters). */
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
