/*
 * Login screen: tapping sign-in shows the progress view, disables the button and passes the typed
 * UIN and password, together with this activity, to jOscarClassB.phLogin.
 */
package productions.wildman.phoenixgo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

// The launcher: signs in with the UIN and password typed.
public class PhLoginForm extends AppCompatActivity {
    private EditText mUser;
    private EditText mPassword;
    private View mSignIn;
    private View mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ph_login_form);
        mUser = findViewById(R.id.user);
        mPassword = findViewById(R.id.password);
        mSignIn = findViewById(R.id.sign_in);
        mProgress = findViewById(R.id.progress);
        mSignIn.setOnClickListener(v -> {
            showProgress(true);
            jOscarClassB.phLogin(mUser.getText().toString(), mPassword.getText().toString(), this);
        });
    }

    /**
     * Public; showProgress(false) hides the progress view and enables the sign-in button again.
     */
    public void showProgress(boolean show){
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        mSignIn.setEnabled(!show);
    }
}
