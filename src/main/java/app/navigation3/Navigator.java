/*
 * Calls the controller's pushScreen with the name and flag first, then navigate with the argument
 * wrapped in ScreenArgs.
 */
package app.navigation3;

import screens.ScreenController;

import components.ComponentBuilder;

public final class Navigator {
    public static void navigateTo(ScreenController controller, String name, boolean flag, String argument) {
        controller.pushScreen(name, flag);
        controller.navigate(new ComponentBuilder.ScreenArgs(argument));
    }
}
