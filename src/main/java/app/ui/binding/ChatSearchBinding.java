/*
 * Holds direct references to the views of the chat search layout. The class has no inflate or bind
 * of its own, so the caller finds each view and passes it in through the constructor. getRoot
 * hands the outer NestedScrollView to whatever attaches the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for view_chat_search (ChatSearchView): the people and messages sections.
 */
public final class ChatSearchBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final ConstraintLayout barMessages;
    public final ConstraintLayout barPeople;
    public final ImageButton buttonMessagesChevron;
    public final ImageButton buttonPeopleChevron;
    public final View divider;
    public final RecyclerView listMessages;
    public final RecyclerView listPeople;
    public final NestedScrollView scrollParent;
    public final TextView textMessagesResults;
    public final TextView textPeopleResults;

    /**
     * Stores each argument as given, with no null or type checks, so the caller must pass views
     * from the matching layout. Parameters follow the field order, and swapping two views of the
     * same type (the two lists, bars, chevrons or result labels) would still compile but wire up
     * the wrong section.
     */
    public ChatSearchBinding(NestedScrollView rootView, ConstraintLayout barMessages, ConstraintLayout barPeople,
            ImageButton buttonMessagesChevron, ImageButton buttonPeopleChevron, View divider,
            RecyclerView listMessages, RecyclerView listPeople, NestedScrollView scrollParent,
            TextView textMessagesResults, TextView textPeopleResults) {
        this.rootView = rootView;
        this.barMessages = barMessages;
        this.barPeople = barPeople;
        this.buttonMessagesChevron = buttonMessagesChevron;
        this.buttonPeopleChevron = buttonPeopleChevron;
        this.divider = divider;
        this.listMessages = listMessages;
        this.listPeople = listPeople;
        this.scrollParent = scrollParent;
        this.textMessagesResults = textMessagesResults;
        this.textPeopleResults = textPeopleResults;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
