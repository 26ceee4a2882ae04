/*
 * Answer-status codes 1 and 2 become UNANSWERED and ANSWERED. Favorite-action codes 1 to 3 become
 * INVISIBLE, ADD_AS_FAVORITE and REMOVE_FROM_FAVORITES. Any other code gives "null".
 */
package app.data.model;

public final class EnumNameMappers {
    public static final String answerStatusName(int i) {
        return i != 1 ? i != 2 ? "null" : "ANSWERED" : "UNANSWERED";
    }

    public static final String favoriteActionName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "REMOVE_FROM_FAVORITES" : "ADD_AS_FAVORITE" : "INVISIBLE";
    }
}
