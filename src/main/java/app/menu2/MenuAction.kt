package app.menu2

import app.udf.ViewEffect

/**
 * One-off effects, one object per menu action; exhaustive when branches must cover all nine.
 */
sealed class MenuAction : ViewEffect {
    object MenuActionOne : MenuAction()
    object MenuActionTwo : MenuAction()
    object MenuActionThree : MenuAction()
    object MenuActionFour : MenuAction()
    object MenuActionFive : MenuAction()
    object MenuActionSix : MenuAction()
    object MenuActionSeven : MenuAction()
    object MenuActionEight : MenuAction()
    object MenuActionNine : MenuAction()
}
