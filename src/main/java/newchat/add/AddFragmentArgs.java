/*
 * Holds the single isGroupChat navigation argument for the add screen, read out of a Bundle by
 * fromBundle and exposed through a boolean getter.
 */
package newchat.add;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("all")
public final class AddFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; fromBundle stores a Boolean under isGroupChat.
     */
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();

    public static AddFragmentArgs fromBundle(Bundle bundle) {
        AddFragmentArgs addFragmentArgs = new AddFragmentArgs();
        bundle.setClassLoader(AddFragmentArgs.class.getClassLoader());
        // No default exists, so a bundle without the key is rejected instead of yielding false.
        if (!bundle.containsKey("isGroupChat")) {
            throw new IllegalArgumentException("Required argument \"isGroupChat\" is missing and does not have an android:defaultValue");
        }
        boolean isGroupChat = bundle.getBoolean("isGroupChat");
        addFragmentArgs.arguments.put("isGroupChat", Boolean.valueOf(isGroupChat));
        return addFragmentArgs;
    }

    public boolean isGroupChat() {
        // Expects the Boolean that fromBundle stores under this key.
        return ((Boolean) this.arguments.get("isGroupChat")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AddFragmentArgs.class != obj.getClass()) {
            return false;
        }
        AddFragmentArgs addFragmentArgs = (AddFragmentArgs) obj;
        // Equal when both hold or both lack the key and the values match.
        return this.arguments.containsKey("isGroupChat") == addFragmentArgs.arguments.containsKey("isGroupChat") && isGroupChat() == addFragmentArgs.isGroupChat();
    }

    public int hashCode() {
        // Example: true gives 1 + 31 = 32, false gives 31.
        return (isGroupChat() ? 1 : 0) + 31;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("AddFragmentArgs{isGroupChat=");
        builder.append(isGroupChat());
        builder.append("}");
        return builder.toString();
    }
}
