package ir.evralor.app.ui.components

import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * Holds no state, and the empty injectable constructor lets the injector create it.
 */
class DrawerViewModel
@Inject constructor() : ViewModel()
