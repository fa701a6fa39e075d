/*
 * A ViewModel with no state, which Hilt builds through its no-argument constructor.
 */
package ir.evralor.app.ui.components

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DrawerViewModel
@Inject constructor() : ViewModel()
