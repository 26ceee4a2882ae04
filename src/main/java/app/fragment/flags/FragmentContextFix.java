package app.fragment.flags;

import android.content.Context;

import java.util.Set;

import app.entry.FeatureFlagLoader;

import app.util.Preconditions;

/** Provides flag value while ensuring correct bindings. */
public final class FragmentContextFix {

  /**
   * Reads the bound flag values. Binding more than one value fails the check below rather than
   * picking one of them.
   */
  public static boolean isFragmentContextFixEnabled(Context applicationContext) {
    Set<Boolean> flagValues = FeatureFlagLoader.load(applicationContext, FlagValues.class).values();
    Preconditions.checkArgument(
            flagValues.size() <= 1,
            "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    // Without a bound value the flag counts as set
    return flagValues.isEmpty() || flagValues.iterator().next();
  }

  /** Holds flag value sets. */
  public interface FlagValues {
    /**
     * Holds at most one value. An empty set means the flag counts as set.
     */
    Set<Boolean> values();
  }
}
