/*
 * Builds a one-row search bar in code: a single-line text field that takes the free width, with a
 * close button beside it. Text edits, the keyboard's search action or Enter, and close clicks go
 * to whichever listeners were set last; with none set they go nowhere. The field is private, so
 * callers read it through query and write it through setText.
 */
package com.`in`.w3d.ui.customviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

/**
 * Search bar of the old list screens: a text field that reports each change and each search
 * submitted, and a close button that reports the search closed. Written from its callers
 * (app/dialog/BaseAdFragment holds one; app/norrovik's tabs listen to it); only what they use.
 */
class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Submit receives the view itself, and its return value becomes the editor action's handled
     * result; the return value of onQueryTextChange is ignored.
     */
    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String, searchView: MaterialSearchView): Boolean
        fun onQueryTextChange(newText: String): Boolean
    }

    interface SearchViewListener {
        fun onSearchClosed(searchView: MaterialSearchView): Boolean
    }

    private val editText = EditText(context)
    private var queryListener: OnQueryTextListener? = null
    private var searchViewListener: SearchViewListener? = null

    /** The text typed. */
    val query: String get() = editText.text.toString()

    init {
        editText.isSingleLine = true
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.hint = context.getString(android.R.string.search_go)
        // afterTextChanged fires after every edit, including text put in through setText, so the
        // listener gets the full new text each time.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                queryListener?.onQueryTextChange(s.toString())
            }
        })
        // Returning false when the key does not match or no listener is set lets the field handle
        // the key itself.
        editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                queryListener?.onQueryTextSubmit(query, this) ?: false
            } else false
        }
        val close = ImageButton(context)
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        // The close button only reports the click; clearing the text or hiding the bar is up to
        // the listener.
        close.setOnClickListener { searchViewListener?.onSearchClosed(this) }
        val row = LinearLayout(context)
        // Width 0 with weight 1 lets the field fill whatever space the button leaves.
        row.addView(editText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(close)
        addView(row)
    }

    fun setText(text: String?) = editText.setText(text)

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        queryListener = listener
    }

    fun setOnSearchViewListener(listener: SearchViewListener?) {
        searchViewListener = listener
    }

    override fun clearFocus() {
        editText.clearFocus()
        super.clearFocus()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }
}
