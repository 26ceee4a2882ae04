/*
 * Holds the navigation arguments for a group detail screen in a map keyed by argument name.
 * fromBundle is the only path shown that fills the map: it reads an optional group and a required
 * groupId. The getters, equals, hashCode and toString all read back through that map.
 */
package app.groupdetail;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.prilano.horizon.domain.entities.core.Group;
import androidx.navigation.NavArgs;

public final class GroupDetailFragmentArgs implements NavArgs {
    /**
     * Keys are "group" and "groupId"; a map filled by fromBundle always has both keys, while the
     * no-arg constructor leaves it empty.
     */
    public final HashMap arguments;

    public GroupDetailFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Throws IllegalArgumentException when groupId is absent or null; a missing group is allowed
     * and stored as null.
     */
    public static GroupDetailFragmentArgs fromBundle(Bundle bundle) {
        GroupDetailFragmentArgs groupDetailFragmentArgs = new GroupDetailFragmentArgs();
        // Set before reading so the bundle can unmarshal the Group value with this class's loader.
        bundle.setClassLoader(GroupDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("group")) {
            if (Parcelable.class.isAssignableFrom(Group.class) || Serializable.class.isAssignableFrom(Group.class)) {
                groupDetailFragmentArgs.arguments.put("group", (Group) bundle.get("group"));
            } else {
                throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Stores an explicit null so containsKey("group") is still true and a missing group
            // looks the same as one passed as null.
            groupDetailFragmentArgs.arguments.put("group", null);
        }
        if (bundle.containsKey("groupId")) {
            String string = bundle.getString("groupId");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value.");
            }
            groupDetailFragmentArgs.arguments.put("groupId", string);
            return groupDetailFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }

    public Group getGroup() {
        return (Group) this.arguments.get("group");
    }

    public String getGroupId() {
        return (String) this.arguments.get("groupId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GroupDetailFragmentArgs.class != obj.getClass()) {
            return false;
        }
        GroupDetailFragmentArgs groupDetailFragmentArgs = (GroupDetailFragmentArgs) obj;
        // Presence of each key is compared before its value, because a null from get cannot tell a
        // missing key from a stored null.
        if (this.arguments.containsKey("group") != groupDetailFragmentArgs.arguments.containsKey("group")) {
            return false;
        }
        if (getGroup() == null ? groupDetailFragmentArgs.getGroup() != null : !getGroup().equals(groupDetailFragmentArgs.getGroup())) {
            return false;
        }
        if (this.arguments.containsKey("groupId") != groupDetailFragmentArgs.arguments.containsKey("groupId")) {
            return false;
        }
        return getGroupId() == null ? groupDetailFragmentArgs.getGroupId() == null : getGroupId().equals(groupDetailFragmentArgs.getGroupId());
    }

    @Override
    public int hashCode() {
        // Example: a null group and groupId "a" give (0 + 31) * 31 + 97 = 1058.
        return (((getGroup() != null ? getGroup().hashCode() : 0) + 31) * 31) + (getGroupId() != null ? getGroupId().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupDetailFragmentArgs{group=");
        builder.append(getGroup());
        builder.append(", groupId=");
        builder.append(getGroupId());
        builder.append("}");
        return builder.toString();
    }
}
