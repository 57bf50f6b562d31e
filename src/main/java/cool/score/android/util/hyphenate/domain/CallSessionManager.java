package cool.score.android.util.hyphenate.domain;

/**
 * State of the chat (Hyphenate) voice/video call session. The incoming-call broadcast is handled
 * only while a call from another user is ringing here.
 */
public class CallSessionManager {

    private static final CallSessionManager instance = new CallSessionManager();

    private volatile boolean incomingCall;

    public static CallSessionManager getInstance() {
        return instance;
    }

    public boolean isIncomingCall() {
        return incomingCall;
    }

    /**
     * Set by the call listener when a call rings (true) and when it is answered or ends (false).
     */
    public void setIncomingCall(boolean incomingCall) {
        this.incomingCall = incomingCall;
    }
}
