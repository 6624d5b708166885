/*
 * Shows the one conversation held in jOscarClassB.currentICBM. onCreate binds the views, wires the
 * send button and registers the activity with jOscarClassB. IncomingICBM and SetTypingNotify post
 * their work with runOnUiThread, so they can be called from any thread. Each line shown is also
 * appended to the conversation's HTML log.
 */
package productions.wildman.phoenixgo;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// One conversation: its log, the typing state of the guest and the line to send.
public class ICBMActivity extends AppCompatActivity {
    public TextView ChatInpTex;
    private TextView mTyping;
    private EditText mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icbm);
        setTitle(jOscarClassB.currentICBM.GetGuest());
        ChatInpTex = findViewById(R.id.chat);
        mTyping = findViewById(R.id.typing);
        mMessage = findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(v -> {
            String msg = mMessage.getText().toString();
            jOscarClassB.SendICBMMsg(msg);
            // Your own message is shown at once under jOscarClassB.MyUser, right after it is
            // handed to jOscarClassB.
            addLine(jOscarClassB.MyUser, msg);
            mMessage.setText("");
        });
        jOscarClassB.SetICBMA(this);
    }

    public void IncomingICBM(final String user, final String msg){
        runOnUiThread(() -> addLine(user, msg));
    }

    public void SetTypingNotify(final int state){
        // state indexes the typing_states array, so it must lie within that array; the guest's
        // name fills the format.
        runOnUiThread(() -> mTyping.setText(String.format(
                getResources().getStringArray(R.array.typing_states)[state], jOscarClassB.currentICBM.GetGuest())));
    }

    private void addLine(String user, String msg){
        // Both the name and the text are HTML-escaped before the markup goes round them, so a
        // typed "<b>" appears literally.
        String line = "<b>" + Html.escapeHtml(user) + ":</b> " + Html.escapeHtml(msg) + "<br>";
        jOscarClassB.currentICBM.GetLog().add(line);
        ChatInpTex.append(Html.fromHtml(line));
    }
}
