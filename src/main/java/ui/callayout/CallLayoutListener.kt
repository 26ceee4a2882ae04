/*
 * Sizes and shows the call views once the room selector row has been laid out, using its height as
 * the space to divide. Zero or one call is handed to CallViewLayout.showCallViews. With two or
 * three calls, the focused call's container gets 75% of that height and each other one 20%, and
 * each call shows its full view when focused and its minimized view otherwise. Any other count
 * leaves the views as they are.
 */
package ui.callayout

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.call.ui.CallScreenState
import app.call.views.CallViewLayout
import app.ui.call.OngoingCallBinding
import uk.co.prilano.horizon.R

class CallLayoutListener(
    private val binding: OngoingCallBinding,
    private val callState: CallScreenState
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes this run once per registration, because the layoutParams
        // changes below request a new layout that would otherwise call it again.
        binding.roomSelectorRow.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val avlHeight = binding.roomSelectorRow.height

        when (callState.calls.size) {
            0 -> {
                CallViewLayout.showCallViews(binding, avlHeight)
            }

            1 -> {
                CallViewLayout.showCallViews(binding, avlHeight)
            }

            2 -> {
                // If callInFocusIndex is neither 0 nor 1, both calls get 20% and both show their
                // minimized views.
                val firstCallInFocus = callState.callInFocusIndex == 0
                val secondCallInFocus = callState.callInFocusIndex == 1
                val viewCallOne =
                    binding.root.findViewById<ConstraintLayout>(R.id.view_call_one)!!
                val callOneLp: ViewGroup.LayoutParams = viewCallOne.layoutParams
                // Example: avlHeight 1000 gives the focused call 750 and the other 200, and
                // because toInt truncates, 999 gives 749 and 199.
                callOneLp.height =
                    ((if (firstCallInFocus) .75 else .20) * avlHeight).toInt()
                // Reassigning layoutParams makes the view apply the new height.
                viewCallOne.layoutParams = callOneLp
                val viewCallTwo =
                    binding.root.findViewById<ConstraintLayout>(R.id.view_call_two)!!
                val callTwoLp: ViewGroup.LayoutParams = viewCallTwo.layoutParams
                callTwoLp.height =
                    ((if (secondCallInFocus) .75 else .20) * avlHeight).toInt()
                viewCallTwo.layoutParams = callTwoLp

                binding.viewCallOne.root.isVisible = firstCallInFocus
                binding.viewCallOneMin.root.isVisible = !firstCallInFocus
                binding.viewCallTwo.root.isVisible = secondCallInFocus
                binding.viewCallTwoMin.root.isVisible = !secondCallInFocus
                // With only two calls, the third call's full and minimized views both stay hidden.
                binding.viewCallThree.root.isVisible =false
                binding.viewCallThreeMin.root.isVisible = false

            }

            3 -> {
                val firstCallInFocus = callState.callInFocusIndex == 0
                val secondCallInFocus = callState.callInFocusIndex == 1
                // All three containers follow the same 75%/20% rule, and the index selects the one
                // focused call.
                val thirdCallInFocus = callState.callInFocusIndex == 2

                val viewCallOne =
                    binding.root.findViewById<ConstraintLayout>(R.id.view_call_one)!!
                val callOneLp: ViewGroup.LayoutParams = viewCallOne.layoutParams
                callOneLp.height =
                    ((if (firstCallInFocus) .75 else .20) * avlHeight).toInt()
                viewCallOne.layoutParams = callOneLp
                val viewCallTwo =
                    binding.root.findViewById<ConstraintLayout>(R.id.view_call_two)!!
                val callTwoLp: ViewGroup.LayoutParams = viewCallTwo.layoutParams
                callTwoLp.height =
                    ((if (secondCallInFocus) .75 else .20) * avlHeight).toInt()
                viewCallTwo.layoutParams = callTwoLp
                val viewCallThree =
                    binding.root.findViewById<ConstraintLayout>(R.id.view_call_three)!!
                val callThreeLp: ViewGroup.LayoutParams = viewCallThree.layoutParams
                callThreeLp.height =
                    ((if (thirdCallInFocus) .75 else .20) * avlHeight).toInt()
                viewCallThree.layoutParams = callThreeLp

                binding.viewCallOne.root.isVisible = firstCallInFocus
                binding.viewCallOneMin.root.isVisible = !firstCallInFocus
                binding.viewCallTwo.root.isVisible = secondCallInFocus
                binding.viewCallTwoMin.root.isVisible = !secondCallInFocus
                binding.viewCallThree.root.isVisible =thirdCallInFocus
                binding.viewCallThreeMin.root.isVisible = !thirdCallInFocus
            }

            else -> {}
        }
    }
}
