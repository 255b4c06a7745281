/*
 * List entry pairing a shown label with the URL that OptionsDialog opens when the entry is picked.
 */
package app.ui.dialog;

public class PickerOption {
    public String label;

    public String url;

    public PickerOption() {
    }

    public PickerOption(String id, String l, String u) {
        this.label = l;
        this.url = u;
    }
}
