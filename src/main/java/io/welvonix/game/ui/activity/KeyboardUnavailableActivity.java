package io.welvonix.game.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.utils.Navigator;

/**
 * Tells someone other than its owner that a keyboard can't be opened: the extra "reason" is
 * Navigator.UNAVAILABLE_BANNED (banned, status 3) or Navigator.UNAVAILABLE_LOW_GRADE (grade -1).
 */
public class KeyboardUnavailableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any reason other than Navigator.UNAVAILABLE_BANNED shows the low-grade text, so a new
        // reason needs its own branch here.
        setContentView(R.layout.activity_keyboard_unavailable);
        ((TextView) findViewById(R.id.keyboard_unavailable_tv)).setText(
                getIntent().getIntExtra("reason", 0) == Navigator.UNAVAILABLE_BANNED
                        ? R.string.keyboard_unavailable_banned : R.string.keyboard_unavailable_low_grade);
    }
}
