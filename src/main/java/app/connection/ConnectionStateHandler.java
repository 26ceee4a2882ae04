/*
 * Drives the socket connection state machine from Android Handler messages. Each message's what is
 * turned into a code: state codes run an entry action and event codes run a check. Entering a
 * state writes its code into stateStore.connectionState, publishes a SocketState carrying the
 * matching ordinal, calls the socket service, and often asks stateMachine.transitionTo for a
 * follow-up code. Events only re-check conditions, then pick a transition or a maintenance cycle.
 * stateMachine.state keeps the state that was left by the last applied change, and it is logged as
 * previous.
 */
package app.connection;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;

import app.connection.state.SocketState;

/**
 * Keeps no state besides the StateMachine; all connection state is read from and written to that
 * object and its stateStore.
 */
public final class ConnectionStateHandler implements Handler.Callback {
    public final StateMachine stateMachine;

    public ConnectionStateHandler(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        StateMachine stateMachine = this.stateMachine;
        // getStateCodes holds code i + 1 at index i, so what 0 becomes UNINITIALISED (1) and what
        // 7 becomes ERROR (8); a what outside 0-14 throws ArrayIndexOutOfBoundsException before
        // anything is logged.
        int incoming = SocketStateUtils.getStateCodes()[msg.what];
        // The data is only consulted by the ERROR entry, where a SERVER_ERROR key selects the
        // server-error path.
        BaseBundle data = msg.getData();
        // Values 1-8 are connection states, the others are handler events
        if (SocketStateUtils.isStableState(incoming)) {
            // current is the stored state this message would replace; previous is the value saved
            // in stateMachine.state when the last change was applied.
            int current = stateMachine.stateStore.connectionState;
            int previous = stateMachine.state;
            StringBuilder incomingLog = new StringBuilder("processAsState incoming = ");
            incomingLog.append(SocketStateUtils.stateName(incoming));
            incomingLog.append(", current before change = ");
            incomingLog.append(SocketStateUtils.stateName(current));
            incomingLog.append(", previous = ");
            incomingLog.append(SocketStateUtils.stateName(previous));
            stateMachine.logTransition(incomingLog.toString());
            // A repeat of the stored state is dropped, except NOT_STARTED (2) and NOT_CONNECTED
            // (3), which re-run their entry logic. For example, with 5 stored an incoming 5 is
            // only logged, while with 3 stored an incoming 3 may request a connection again.
            if (!(incoming != stateMachine.stateStore.connectionState) && !SocketStateUtils.isNotConnected(incoming) && !SocketStateUtils.isNotStarted(incoming)) {
                int unchanged = stateMachine.stateStore.connectionState;
                StringBuilder ignoredLog = new StringBuilder("processAsState Ignoring transition ");
                ignoredLog.append(SocketStateUtils.stateName(unchanged));
                ignoredLog.append(" to ");
                ignoredLog.append(SocketStateUtils.stateName(incoming));
                ignoredLog.append(", already in that state (should be transition cycle).");
                stateMachine.logTransition(ignoredLog.toString());
            } else {
                // Saved before the switch so that previous names the state being left; this also
                // happens for UNINITIALISED (1), which falls to default and changes nothing else.
                stateMachine.state = stateMachine.stateStore.connectionState;
                // The ordinal is the state value minus one
                switch (incoming - 1) {
                    // NOT_STARTED entry: stores 2 and publishes ordinal 1, then logs the readiness
                    // flags; isNotConnected and isNotStarted are read after 2 was stored.
                    case 1: {
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateNotStarted");
                        stateStore.connectionState = 2;
                        SocketState newState = stateStore.socketState.getValue().withState(1);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        boolean ready = stateMachine.isSocketReadyForConnection();
                        boolean inForeground = stateMachine.isAppInForeground();
                        boolean notConnected = SocketStateUtils.isNotConnected(stateMachine.stateStore.connectionState);
                        boolean notStarted = SocketStateUtils.isNotStarted(stateMachine.stateStore.connectionState);
                        boolean openByDefault = stateMachine.isOpenByDefault();
                        StringBuilder builder = new StringBuilder();
                        builder.append("handleNotStartedState ( isSocketReadyForConnection = ");
                        builder.append(ready);
                        builder.append(" isAppInForeground = ");
                        builder.append(inForeground);
                        builder.append(", isNotConnectedReady = ");
                        app.util2.StringBuilders.appendBooleans(builder, notConnected, " isNotStarted = ", notStarted, " openByDefault = ");
                        stateMachine.logTransition(builder.append(openByDefault).append(" )").toString());
                        int stateNow = stateMachine.stateStore.connectionState;
                        // Re-reads the stored state and requests 3 (NOT_CONNECTED in stateName's
                        // numbering) only in the foreground with isOpenByDefault; otherwise
                        // nothing is requested here.
                        if (stateMachine.isAppInForeground() && SocketStateUtils.isNotStarted(stateNow) && stateMachine.isOpenByDefault()) {
                            stateMachine.transitionTo(3, null);
                        }
                        break;
                    }
                    // NOT_CONNECTED entry: a connection is requested only when not settling and
                    // the socket is ready; the repeat check above lets a later NOT_CONNECTED
                    // message try again.
                    case 2: {
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateNotConnected");
                        stateStore.connectionState = 3;
                        SocketState newState = stateStore.socketState.getValue().withState(2);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        stateMachine.logTransition("handleNotConnectedState");
                        stateMachine.logTransition("handleNotConnectedState settling = " + stateMachine.isSettling() + " ready = " + stateMachine.isSocketReadyForConnection() + " ");
                        if (!stateMachine.isSettling() && stateMachine.isSocketReadyForConnection()) {
                            stateMachine.getSocketService().requestConnection();
                        }
                        break;
                    }
                    // CONNECTING entry stores 4 and starts the socket; no further transition is
                    // requested here.
                    case 3: {
                        stateMachine.logTransition("handleConnectingState");
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateConnecting");
                        stateStore.connectionState = 4;
                        SocketState newState = stateStore.socketState.getValue().withState(3);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        stateMachine.getSocketService().startSocket();
                        break;
                    }
                    // CONNECTED entry stores 5 and notifies the socket service; no further
                    // transition is requested here.
                    case 4: {
                        stateMachine.logTransition("handleConnectedState");
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateConnected");
                        stateStore.connectionState = 5;
                        SocketState newState = stateStore.socketState.getValue().withState(4);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        stateMachine.getSocketService().onConnected();
                        break;
                    }
                    // DISCONNECTING entry closes the web socket only if the service reports it
                    // active, but it requests 7 (DISCONNECTED) in both cases, so this state does
                    // not wait for a close.
                    case 5: {
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateDisconnecting");
                        stateStore.connectionState = 6;
                        SocketState newState = stateStore.socketState.getValue().withState(5);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        stateMachine.logTransition("handleDisconnectingState");
                        if (stateMachine.getSocketService().isWebSocketActive()) {
                            stateMachine.getSocketService().closeWebSocket();
                        } else {
                            stateMachine.logTransition("handleDisconnectingState Websocket not active");
                        }
                        stateMachine.transitionTo(7, null);
                        break;
                    }
                    case 6: {
                        stateMachine.logTransition("handleDisconnectedState isTryingToReconnect= " + stateMachine.isTryingToReconnect());
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateDisconnected");
                        stateStore.connectionState = 7;
                        SocketState newState = stateStore.socketState.getValue().withState(6);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        stateMachine.logTransition("removeErrorToNotConnectedTransitionTimer");
                        Handler handler = stateMachine.handler;
                        // Drops pending messages with what 9, which the lookup above turns into
                        // code 10, HANDLER_NOT_CONNECTED_TRANSITION_WAITING.
                        handler.removeMessages(9);
                        stateMachine.getSocketService().onDisconnected();
                        // Goes to 2 (NOT_STARTED) when not reconnecting and not open-by-default in
                        // the foreground, and to 3 (NOT_CONNECTED) otherwise. For example,
                        // reconnecting false with openByDefault and foreground both true gives 3.
                        stateMachine.transitionTo(!stateMachine.isTryingToReconnect() && !(stateMachine.isOpenByDefault() && stateMachine.isAppInForeground()) ? 2 : 3, null);
                        break;
                    }
                    case 7: {
                        SocketStateHelper stateStore = stateMachine.stateStore;
                        stateStore.logState("setStateError");
                        stateStore.connectionState = 8;
                        SocketState newState = stateStore.socketState.getValue().withState(7);
                        stateStore.socketState.setValue(newState);
                        stateStore.logState("setSocketState " + newState);
                        // Integer division, read before any branch runs: 2500 gives 2, and
                        // anything under 1000 gives 0.
                        long retrySeconds = stateMachine.getSocketService().getRetryDelay() / 1000L;
                        stateMachine.logTransition("handleErrorState");
                        // Type 2 marks a server error, signalled by a SERVER_ERROR key in the
                        // message data; every other error is the generic type 1.
                        int errorType = (data != null && data.containsKey("SERVER_ERROR")) ? 2 : 1;
                        stateMachine.logTransition("handleErrorTransition");
                        // A service state of 2 takes the branches the logs call call transitions;
                        // any other value takes the non-call branch.
                        if (stateMachine.getSocketService().getState() == 2) {
                            stateMachine.logTransition("handleErrorCallTransition");
                            // Server errors go to NOT_STARTED when getServerErrorMode is 2 and
                            // schedule a reconnect otherwise; generic errors reconnect only while
                            // isTryingToReconnect holds.
                            if (errorType == 2) {
                                stateMachine.logTransition("handleCallServerErrorStateTransition");
                                if (stateMachine.getSocketService().getServerErrorMode() == 2) {
                                    stateMachine.transitionTo(2, null);
                                } else {
                                    stateMachine.scheduleReconnect();
                                }
                            } else {
                                stateMachine.logTransition("handleCallGenericErrorStateTransition");
                                if (stateMachine.isTryingToReconnect()) {
                                    stateMachine.scheduleReconnect();
                                } else {
                                    stateMachine.transitionTo(2, null);
                                }
                            }
                        } else {
                            stateMachine.logTransition("handleErrorNonCallTransition");
                            // Outside a call, an error in the background drops to NOT_STARTED and
                            // an error in the foreground schedules a reconnect.
                            if (!stateMachine.isAppInForeground()) {
                                stateMachine.transitionTo(2, null);
                            } else {
                                stateMachine.scheduleReconnect();
                            }
                        }
                        stateMachine.logTransition("handleErrorState connectionRetryTime now = " + retrySeconds + " seconds");
                        break;
                    }
                    default:
                        break;
                }
                // Logged after the case's actions, so the trace shows the stored state as the case
                // left it.
                int stateNow = stateMachine.stateStore.connectionState;
                StringBuilder currentLog = new StringBuilder("processAsState current now = ");
                currentLog.append(SocketStateUtils.stateName(stateNow));
                stateMachine.logTransition(currentLog.toString());
            }
        } else {
            StringBuilder eventLog = new StringBuilder("processAsEvent ");
            eventLog.append(SocketStateUtils.stateName(incoming));
            stateMachine.logTransition(eventLog.toString());
            // Event codes, matched as incoming minus one: SETTLING (9), APP_MOVED_TO_FOREGROUND
            // (11) and USER_DETAILS_CHANGED (13) all run a maintenance cycle.
            switch (incoming - 1) {
                case 8:
                case 10:
                case 12:
                    stateMachine.performMaintenanceCycle();
                    break;
                // NOT_CONNECTED_TRANSITION_WAITING (10) requests 3 when the stored state is
                // anything but NOT_CONNECTED, and runs a maintenance cycle when it is
                // NOT_CONNECTED.
                case 9:
                    stateMachine.logTransition("handleNotConnectedTransitionWaiting");
                    if (!SocketStateUtils.isNotConnected(stateMachine.stateStore.connectionState)) {
                        stateMachine.transitionTo(3, null);
                        break;
                    } else {
                        stateMachine.performMaintenanceCycle();
                        break;
                    }
                // APP_MOVED_TO_BACKGROUND (12) works on ordinal = stored state minus one.
                // NOT_CONNECTED (ordinal 2), DISCONNECTED (6) and ERROR (7) go to 2, while
                // CONNECTING (3) and CONNECTED (4) go to 6 (DISCONNECTING); UNINITIALISED,
                // NOT_STARTED and DISCONNECTING are left alone.
                case 11: {
                    int current = stateMachine.stateStore.connectionState;
                    StringBuilder transitionLog = new StringBuilder("transitionToNotStarted ");
                    transitionLog.append(SocketStateUtils.stateName(current));
                    stateMachine.logTransition(transitionLog.toString());
                    int ordinal = stateMachine.stateStore.connectionState - 1;
                    if (ordinal != 2) {
                        if (ordinal == 3 || ordinal == 4) {
                            stateMachine.transitionTo(6, null);
                            break;
                        }
                        if (ordinal != 6 && ordinal != 7) {
                            break;
                        }
                    }
                    stateMachine.transitionTo(2, null);
                    break;
                }
                // USER_CAPABILITIES_CHANGED (14) hands over to transitionToInitialState.
                case 13:
                    stateMachine.transitionToInitialState();
                    break;
                // DUMP_STATE (15) calls sendMessage with 15, no data and 10000, then logs the
                // stored state's name.
                case 14: {
                    stateMachine.sendMessage(15, null, 10000L);
                    int current = stateMachine.stateStore.connectionState;
                    String stateLog = "Current State = " + SocketStateUtils.stateName(current);
                    stateMachine.logTransition(stateLog);
                    break;
                }
                default:
                    break;
            }
        }
        // Returning true tells the Handler the message is consumed, so the Handler's own
        // handleMessage is not called.
        return true;
    }
}
