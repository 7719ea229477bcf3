/*
 * Static helpers for the card screens. formatDate turns server dates into the dd.MM.yyyy form
 * shown to the user. showQrCode renders the session's current card number as a 256 by 256
 * black-and-white QR bitmap.
 */
package calrero.app.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ScrollView;

import calrero.app.BasicApp;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CardHelper {
    public static final int QR_SIZE = 256;

    /**
     * A server date (yyyy-MM-dd, a time may follow) as dd.MM.yyyy. What does not parse, such as "/", comes back as it
     * is.
     */
    public static String formatDate(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd and ignores trailing text such as a time. A
            // null or unparsable value throws, and the catch returns it unchanged.
            return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Draws the session's current card number as a QR code into the image view.
     */
    public static void showQrCode(Activity activity, ImageView imageView, ScrollView scrollView) {
        // Needs a current card in the session store; its cardNo is encoded as decimal text.
        String cardNumber = String.valueOf(((BasicApp) activity.getApplication()).getSessionStore().getCurrentCard().cardNo);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(cardNumber, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int i = 0; i < pixels.length; i++) {
                // Pixels are row-major: index i is column i % 256 and row i / 256, so i = 300 is
                // column 44 of row 1.
                pixels[i] = matrix.get(i % QR_SIZE, i / QR_SIZE) ? Color.BLACK : Color.WHITE;
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // An encoding failure clears the image rather than leaving an older code on screen.
            imageView.setImageBitmap(null);
        }
    }
}
