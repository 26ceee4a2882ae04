package app.room.mapper

/**
 * The rooms as the app's screens, services and receivers reach them (AppComponent.createRoomService).
 */
interface RoomRepository : RoomApi
