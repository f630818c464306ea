/*
 * The home screen: the account's expiry with the renewal button above it, the package button,
 * the account summary and the way to the channel list.
 */
package skasiatv.zalrerex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.nathnetwork.trojan.ChannelListActivity;
import com.nathnetwork.trojan.util.Config;
import com.nathnetwork.trojan.util.Methods;
import com.zalrerex.AccountDialog;

import app.tv.core.model.AccountInfo;

public final class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SharedPreferences sp = getSharedPreferences(Config.BUNDLE_ID, MODE_PRIVATE);

        // The same text as the expiry row of AccountDialog.
        TextView expire = findViewById(R.id.txt_expire);
        if (sp.getString("exp_date", "null").toUpperCase().equals("NULL")) {
            expire.setText(R.string.no_expiration);
        } else {
            expire.setText("yes".equals(sp.getString("show_expire", null))
                    ? Methods.formatExpireDate(sp.getString("exp_date", null)) : "Unavailable");
        }

        findViewById(R.id.btn_account).setOnClickListener(v -> {
            AccountInfo account = new AccountInfo();
            account.username = sp.getString("username", null);
            AccountDialog.show(this, sp, account);
        });
        findViewById(R.id.btn_channels).setOnClickListener(
                v -> startActivity(new Intent(this, ChannelListActivity.class)));
    }
}
