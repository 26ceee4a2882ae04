/*
 * Base activity that feeds a view model's state to renderUI and its effects to handleEffects while
 * the screen is at least started. Subclasses supply the view model and the view, render and back
 * handling; onCreate runs setupViews before starting both collectors.
 */
package app.udf

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class UdfActivity<
        VB : ViewBinding,
        ViewState : app.udf.ViewState,
        ViewEffect : app.udf.ViewEffect,
        ViewEvent : app.udf.ViewEvent,
        VM : UdfViewModel<ViewState, ViewEvent, ViewEffect>
        > :
    AppCompatActivity(),
    ViewDestroyable
{

    abstract val viewModel: VM

    abstract fun setupViews()

    abstract fun renderUI(viewState: ViewState)

    abstract fun handleEffects(viewEffect: ViewEffect)

    abstract fun handleBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()

        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on each return, so renderUI never runs while stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.onEach(::renderUI).launchIn(this)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effectFlow.onEach(::handleEffects).launchIn(this)
            }
        }
    }

    // Final, so subclasses handle this callback only through handleBack.
    final override fun onViewDestroyed() {
        handleBack()
    }
}
