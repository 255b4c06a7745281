/*
 * Runs a LoadPageJob with the view model and both the remote and local data sources, inside the
 * block passed to V_2.k along with the held scope.
 */
package app.comments2

import androidx.lifecycle.V_2
import androidx.lifecycle.v_2
import app.local.LocalDataSource
import app.remote.RemoteDataSource

class RefreshCommentsJob(
    private val scope: v_2,
    private val viewModel: CommentsViewModel,
    private val repository: RemoteDataSource,
    private val dataSource: LocalDataSource,
) {
    suspend fun run() {
        V_2.k(scope) {
            LoadPageJob(
                viewModel = viewModel,
                networkDataSource = repository,
                localDataSource = dataSource,
            ).run()
        }
    }
}
