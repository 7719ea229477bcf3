/*
 * Builds its layout in code: a text with the card number and period from the intent extras, dates
 * passed through CardHelper.formatDate, above a pay button. Paying goes through
 * PaymentStandIn.pay. On success, a flag is committed through the session store's editor and the
 * activity closes; otherwise a short toast appears and the user stays on this screen to try again.
 */
package calrero.app.ui.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import calrero.app.BasicApp;
import calrero.app.helper.CardHelper;
import calrero.beogradplus.R;

import payment.PaymentStandIn;

/**
 * Extends a monthly card: shows the card and the period it gets, and pays for it.
 */
public class MonthlyCardsExtendActivity extends AppCompatActivity {
    public long cardNo;
    public String dateFrom, dateTo;
    public TextView cardText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing cardNo extra reads as 0; missing dates are null, and formatDate returns them
        // unchanged.
        cardNo = getIntent().getLongExtra("cardNo", 0);
        dateFrom = getIntent().getStringExtra("dateFrom");
        dateTo = getIntent().getStringExtra("dateTo");
        cardText = new TextView(this);
        cardText.setText(getString(R.string.extend_card, cardNo, CardHelper.formatDate(dateFrom), CardHelper.formatDate(dateTo)));
        Button payButton = new Button(this);
        payButton.setText(R.string.pay);
        payButton.setOnClickListener(v -> pay());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cardText);
        layout.addView(payButton);
        setContentView(layout);
    }

    public void pay() {
        if (PaymentStandIn.pay(cardNo, dateFrom, dateTo)) {
            ((BasicApp) getApplication()).getSessionStore().editor.putBoolean("extended_monthly_card_success", true).commit();
            finish();
        } else {
            Toast.makeText(this, R.string.payment_unpaid, Toast.LENGTH_SHORT).show();
        }
    }
}
