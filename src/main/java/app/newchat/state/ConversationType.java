/*
 * Maps type codes 1 to 3 to labels; any other code returns the literal text "null".
 */
package app.newchat.state;

public final class ConversationType {

  public static String typeName(int type) {
    switch (type) {
      case 1:
        return "CHAT";
      case 2:
        return "GROUP";
      case 3:
        return "UNKNOWN";
      default:
        return "null";
    }
  }
}
