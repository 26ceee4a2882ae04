/*
 * Contract the generated component is cast to so it can fill RoomMembersFragment's fields.
 */
package app.roommembers;

public interface RoomMembersInjector
{
   public void injectRoomMembersFragment(RoomMembersFragment fragment);
}
