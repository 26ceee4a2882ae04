/*
 * A click listener that runs one stored callback. Each case from 0 to 9 and the default branch
 * invoke that same callback, so every id behaves alike except for the name reported when callback
 * is null.
 */
package ui.rooms.main;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 match named cases; any other value, negative ones included, falls to the
     * default branch labelled for delete.
     */
    public final int id;
    public final Function0 callback;

    @Override
    public final void onClick(View view) {
        Function0 function0;
        // Example: id 3 checks the callback under "$onRingtoneClicked" and then invokes it, while
        // id 42 goes to the default branch and checks it under "$onDeleteClicked".
        switch (id) {
            case 0:
                function0 = callback;
                // A null callback fails here before invoke runs.
                Intrinsics.checkNotNullParameter(function0, "$onBackButtonClicked");
                function0.invoke();
                break;
            case 1:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onGenerateButtonClicked");
                function0.invoke();
                break;
            case 2:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onOptionsSelected");
                function0.invoke();
                break;
            case 3:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onRingtoneClicked");
                function0.invoke();
                break;
            case 4:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onResetClicked");
                function0.invoke();
                break;
            case 5:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onTransferClicked");
                function0.invoke();
                break;
            case 6:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onSearchViewCancelClicked");
                function0.invoke();
                break;
            case 7:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onContactsSelected");
                function0.invoke();
                break;
            case 8:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onTransferNowClicked");
                function0.invoke();
                break;
            case 9:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onGoToSettingsClicked");
                function0.invoke();
                break;
            default:
                function0 = callback;
                Intrinsics.checkNotNullParameter(function0, "$onDeleteClicked");
                function0.invoke();
                break;
        }
    }

    /**
     * Arguments come as callback then id, the reverse of the field order.
     */
    public MenuClickListener(Function0 callback,int id) {
        this.id = id;
        this.callback = callback;
    }
}
