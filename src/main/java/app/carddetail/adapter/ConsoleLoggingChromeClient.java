/*
 * Consumes web console messages: returning true tells the WebView the message was handled, so it
 * skips default logging; the constructor ignores its argument.
 */
package app.carddetail.adapter;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class ConsoleLoggingChromeClient extends WebChromeClient {

    public ConsoleLoggingChromeClient(LoginFragment loginFragment) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.message();
        return true;
    }
}
