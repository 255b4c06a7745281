/*
 * On each click, launches a coroutine in the view model's scope that creates a FavoriteAction for
 * the fragment's view model.
 */
package app.preview

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FavoriteClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.run {
            viewModel.viewModelScope.launch {
                FavoriteAction(
                    viewModel
                )
            }
        }
    }
}
