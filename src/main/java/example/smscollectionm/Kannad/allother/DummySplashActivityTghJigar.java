/*
 * Finishes itself at once when started with the "Exitme" extra set to true, after resetting
 * ZoneVidAppSecurityVivek's globalAdCount to 0 and openActCount to 1.
 */
package example.smscollectionm.Kannad.allother;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class DummySplashActivityTghJigar extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("Exitme", false)) {
            ZoneVidAppSecurityVivek.globalAdCount = 0;
            ZoneVidAppSecurityVivek.openActCount = 1;
            finish();
        }
    }
}
