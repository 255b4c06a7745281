/*
 * Spinner adapter that puts each PickerOption's label into one text view. The same bindView serves
 * both the closed spinner and its drop-down rows, so both look alike.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionAdapter extends ArrayAdapter<PickerOption> {
    public Context context;
    public int layoutResource;
    public ArrayList<PickerOption> options;

    public OptionAdapter(Context context, int layoutResource, ArrayList<PickerOption> options) {
        super(context, layoutResource, options);
        this.context = context;
        this.layoutResource = layoutResource;
        this.options = options;
    }

    @Override
    public int getCount() {
        // Counts from the list held in options, which is the same list handed to the superclass.
        return this.options.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup);
    }

    /**
     * Reuses the recycled row when one is given and otherwise inflates layoutResource without
     * attaching it to the parent. The layout must contain a TextView under the id looked up below,
     * or the cast or setText fails.
     */
    public final View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(this.layoutResource, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(16908308);
        textView.setTextAlignment(4);
        textView.setText(this.options.get(i).label);
        return view;
    }
}
