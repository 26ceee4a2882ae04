package uk.co.prilano.horizon.ui.screens.twinningwarning.presentation

import android.view.View

/** Runs [action] when the view is clicked. */
fun View.click(action: () -> Unit) = setOnClickListener { action() }
