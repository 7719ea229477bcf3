/*
 * A Dialog built from custom_alert_dialog, with its default title bar removed. The constructor
 * looks up the title, the message and the three buttons once, and the setters write straight into
 * those views. Callers set texts, listeners and which buttons show, then call show.
 */
package calrero.app.ui.reusable;

import android.content.Context;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import calrero.beogradplus.R;

/**
 * A dialog with a title, a message and up to three buttons: positive, negative and neutral.
 */
public class CustomAlertDialog extends Dialog {
    public final TextView titleText, messageText;
    public final Button positiveButton, negativeButton, neutralButton;

    public CustomAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        titleText = findViewById(R.id.dialog_title);
        messageText = findViewById(R.id.dialog_message);
        positiveButton = findViewById(R.id.positive_button);
        negativeButton = findViewById(R.id.negative_button);
        neutralButton = findViewById(R.id.neutral_button);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no room in the layout.
     */
    public void setButtonsVisible(boolean positive, boolean negative, boolean neutral) {
        positiveButton.setVisibility(positive ? View.VISIBLE : View.GONE);
        negativeButton.setVisibility(negative ? View.VISIBLE : View.GONE);
        neutralButton.setVisibility(neutral ? View.VISIBLE : View.GONE);
    }

    /**
     * The neutral button has no setter here; callers reach it through the public neutralButton
     * field.
     */
    public void setPositiveButton(String label, View.OnClickListener listener) {
        positiveButton.setText(label);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String label, View.OnClickListener listener) {
        negativeButton.setText(label);
        negativeButton.setOnClickListener(listener);
    }
}
