/*
 * The launcher: the login screen that LoginV0Layout lays out, with the password eye. The LOGIN
 * button's sign-in to a panel server is not part of this app's code here.
 */
package skasiatv.zalrerex;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.EditText;

public final class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText password = findViewById(R.id.ed_password);
        // LoginV0Layout makes the fields single-line, which drops the layout's password mask.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        findViewById(R.id.btn_show_password).setOnClickListener(eye -> {
            boolean hidden = password.getTransformationMethod() instanceof PasswordTransformationMethod;
            password.setTransformationMethod(hidden
                    ? SingleLineTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            eye.setBackgroundResource(hidden ? R.drawable.show_pass_close : R.drawable.show_pass_open);
        });
    }
}
