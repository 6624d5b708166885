/*
 * Callbacks for message traffic, each run on the connection's reading thread as its SNAC is
 * parsed; no further frame is read until the callback returns.
 */
package DrasaTix.Integration.Event;

public interface MessagingListener{
    void onIncomingMessage(IncomingMessageEvent incomingMessageEvent);

    void onIncomingUrl(IncomingUrlEvent incomingUrlEvent);

    void onOfflineMessage(OfflineMessageEvent offlineMessageEvent);

    void onMessageAck(MessageAckEvent messageAckEvent);

    void onMessageError(MessageErrorEvent messageErrorEvent);

    void onTypingNotify(TypingNotifyEvent typingNotifyEvent);
}
