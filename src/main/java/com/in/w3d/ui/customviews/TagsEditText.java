package com.in.w3d.ui.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field for comma-separated tags, completing each tag from its adapter.
 */
public class TagsEditText extends AppCompatMultiAutoCompleteTextView {

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
    }

    public void setTags(List<String> tags) {
        setText(TextUtils.join(", ", tags));
    }

    /** The tags typed, trimmed, without empty ones. */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (String tag : getText().toString().split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }
}
