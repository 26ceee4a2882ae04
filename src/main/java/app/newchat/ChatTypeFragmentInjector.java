package app.newchat;

/**
 * The generated component implements this. HiltChatTypeFragment calls it at most once per
 * instance.
 */
public interface ChatTypeFragmentInjector {

    void injectChatTypeFragment();
}
