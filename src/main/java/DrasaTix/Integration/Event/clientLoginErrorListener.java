/*
 * Told of a sign-on failure, including one that happened before this listener registered.
 */
package DrasaTix.Integration.Event;

public interface clientLoginErrorListener{
    void onClientLoginError(LoginErrorEvent loginErrorEvent);
}
