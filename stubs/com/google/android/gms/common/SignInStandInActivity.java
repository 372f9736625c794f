/*
 * Stand-in sign-in screen shared by the Google sign-in and Facebook login stand-ins
 * (com.google.android.gms.auth, com.facebook.login). Their services cannot be reached here, so this
 * plain screen asks for a name and an email instead. OK hands back RESULT_OK with the name, the
 * email and an account id derived from the email; Cancel (or back) hands back RESULT_CANCELED.
 * Built in code; its views carry the ids ID_NAME, ID_EMAIL, ID_OK and ID_CANCEL.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class SignInStandInActivity extends Activity implements View.OnClickListener {
    /** In the request: the service's name shown in the heading, e.g. "Google". */
    public static final String EXTRA_SERVICE = "sign_in_service";
    /** In the request: the permissions asked for, shown under the heading (a String ArrayList). */
    public static final String EXTRA_PERMISSIONS = "sign_in_permissions";
    /** In the result: what was typed, and the account id made from the email. */
    public static final String EXTRA_NAME = "sign_in_name";
    public static final String EXTRA_EMAIL = "sign_in_email";
    public static final String EXTRA_ID = "sign_in_id";

    public static final int ID_NAME = 1;
    public static final int ID_EMAIL = 2;
    public static final int ID_OK = 3;
    public static final int ID_CANCEL = 4;

    private EditText nameInput, emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(this);
        String service = getIntent().getStringExtra(EXTRA_SERVICE);
        heading.setText(service == null ? "Sign in" : "Sign in with " + service);
        heading.setTextSize(20);
        root.addView(heading);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (permissions != null && !permissions.isEmpty()) {
            TextView asked = new TextView(this);
            asked.setText("Asks for: " + android.text.TextUtils.join(", ", permissions));
            root.addView(asked);
        }

        nameInput = new EditText(this);
        nameInput.setId(ID_NAME);
        nameInput.setHint("Name");
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        root.addView(nameInput);
        emailInput = new EditText(this);
        emailInput.setId(ID_EMAIL);
        emailInput.setHint("Email");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(emailInput);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button okButton = new Button(this);
        okButton.setId(ID_OK);
        okButton.setText("OK");
        okButton.setOnClickListener(this);
        buttons.addView(okButton);
        Button cancelButton = new Button(this);
        cancelButton.setId(ID_CANCEL);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        root.addView(buttons);

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ID_OK) {
            String name = nameInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();
            Intent result = new Intent();
            result.putExtra(EXTRA_NAME, name);
            result.putExtra(EXTRA_EMAIL, email);
            result.putExtra(EXTRA_ID, accountIdFor(email));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The same email always gives the same id, letters' case aside.
     */
    private static String accountIdFor(String email) {
        byte[] bytes = email.toLowerCase(Locale.ROOT).getBytes(Charset.forName("UTF-8"));
        return Long.toString(UUID.nameUUIDFromBytes(bytes).getMostSignificantBits() & Long.MAX_VALUE);
    }
}
