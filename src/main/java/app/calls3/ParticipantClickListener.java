/*
 * Click listener that reports a call index to a focus handler. Type 0 treats owner as an
 * ActiveCallViewHolder and any other type treats it as a CompactCallViewHolder, passing index to
 * c() on that holder's onCallFocusChanged.
 */
package app.calls3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantClickListener implements View.OnClickListener {
	public final int type;
	public final Object owner;
	public final int index;

	@Override
	public void onClick(View view) {
		switch (this.type) {
			case 0:
				// The cast happens at click time, so a type that doesn't match owner's class fails
				// here with ClassCastException.
				ActiveCallViewHolder activeCallViewHolder = (ActiveCallViewHolder) this.owner;
				int activeIndex = this.index;
				Intrinsics.checkNotNullParameter(activeCallViewHolder, "this$0");
				activeCallViewHolder.onCallFocusChanged.c(activeIndex);
				return;
			default:
				CompactCallViewHolder compactCallViewHolder = (CompactCallViewHolder) this.owner;
				int compactIndex = this.index;
				Intrinsics.checkNotNullParameter(compactCallViewHolder, "this$0");
				compactCallViewHolder.onCallFocusChanged.c(compactIndex);
				return;
		}
	}

	/**
	 * The argument order differs from the sibling listeners: owner first, then index, then type.
	 */
	public ParticipantClickListener(Object owner, int index, int type) {
		this.type = type;
		this.owner = owner;
		this.index = index;
	}
}
