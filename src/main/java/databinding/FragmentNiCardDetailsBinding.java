/*
 * Inflates fragment_ni_card_details and splits its lookups between the monthly-card and e-wallet
 * included layouts. Each include is searched only inside its own root, and the top-level binding
 * keeps just the root and the two groups. Both includes hold a qrCodeShow with the same id, and
 * scoping each search to its own subtree lets each field find its own button. Fields whose ids are
 * absent stay null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import calrero.beogradplus.R;

/**
 * Binding of fragment_ni_card_details and its two included layouts, written by hand as there is no view-binding
 * generator here.
 */
public class FragmentNiCardDetailsBinding {
    public final View root;
    public final MonthlyInclude monthlyInclude;
    public final EwalletInclude ewalletInclude;

    public FragmentNiCardDetailsBinding(View root) {
        this.root = root;
        // Each include root is found by its include id on the top root. If either id is absent,
        // the include constructor gets null and throws when it calls findViewById.
        monthlyInclude = new MonthlyInclude(root.findViewById(R.id.fragment_monthly_card_details));
        ewalletInclude = new EwalletInclude(root.findViewById(R.id.fragment_ewallet_details));
    }

    /**
     * Returns the same view as the root field, for callers that expect a getter.
     */
    public View getRoot() {
        return root;
    }

    public static FragmentNiCardDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A fragment's onCreateView passes false; with true, inflate returns the parent, and the
        // include ids are then searched for in that parent.
        return new FragmentNiCardDetailsBinding(inflater.inflate(R.layout.fragment_ni_card_details, parent, attachToParent));
    }

    /**
     * Views of the monthly card include, looked up under its root only.
     */
    public static class MonthlyInclude {
        public final Button monthlyRefreshButton, prolongMonthlyCardButton, autoTopUpSettings, refreshCardButton, qrCodeShow;
        public final ImageView monthlyCardImageBack, monthlyCardInactive, monthlyCardActive, monthlyCardQrCode, autoTopUpActiveImg;
        public final TextView userName, dateFrom, dpOne, dpTwo, monthlyCardNumber, dateTimeValidFrom, monthlyCardInactiveTv,
                dateTimeValidTo, monthlyCardEWallet, monthlyCardActiveTv, autoTopUpActiveText;
        public final ProgressBar monthlyProgress;
        public final RelativeLayout monthlyAutoTopUpView, monthlyAutoTopUpLayout;
        public final ScrollView monthlySv;

        /**
         * root must be non-null. An id missing inside it leaves that one field null.
         */
        public MonthlyInclude(View root) {
            monthlyRefreshButton = root.findViewById(R.id.monthly_refresh_button);
            prolongMonthlyCardButton = root.findViewById(R.id.prolong_monthly_card_button);
            autoTopUpSettings = root.findViewById(R.id.auto_top_up_settings);
            refreshCardButton = root.findViewById(R.id.refresh_card_button);
            // Has the same id as EwalletInclude's qrCodeShow, yet finds this include's button
            // because the search starts at this root.
            qrCodeShow = root.findViewById(R.id.qr_code_show);
            monthlyCardImageBack = root.findViewById(R.id.monthly_card_image_back);
            monthlyCardInactive = root.findViewById(R.id.monthly_card_inactive);
            monthlyCardActive = root.findViewById(R.id.monthly_card_active);
            monthlyCardQrCode = root.findViewById(R.id.monthly_card_qr_code);
            autoTopUpActiveImg = root.findViewById(R.id.auto_top_up_active_img);
            userName = root.findViewById(R.id.user_name);
            dateFrom = root.findViewById(R.id.date_from);
            dpOne = root.findViewById(R.id.dp_one);
            dpTwo = root.findViewById(R.id.dp_two);
            monthlyCardNumber = root.findViewById(R.id.monthly_card_number);
            dateTimeValidFrom = root.findViewById(R.id.date_time_valid_from);
            monthlyCardInactiveTv = root.findViewById(R.id.monthly_card_inactive_tv);
            dateTimeValidTo = root.findViewById(R.id.date_time_valid_to);
            monthlyCardEWallet = root.findViewById(R.id.monthly_card_e_wallet);
            monthlyCardActiveTv = root.findViewById(R.id.monthly_card_active_tv);
            autoTopUpActiveText = root.findViewById(R.id.auto_top_up_active_text);
            monthlyProgress = root.findViewById(R.id.monthly_progress);
            monthlyAutoTopUpView = root.findViewById(R.id.monthly_auto_top_up_view);
            monthlyAutoTopUpLayout = root.findViewById(R.id.monthly_auto_top_up_layout);
            monthlySv = root.findViewById(R.id.monthly_sv);
        }
    }

    /**
     * Views of the e-wallet include, held under the same rules as MonthlyInclude.
     */
    public static class EwalletInclude {
        public final Button eWalletRefreshButton, ewalletOrder, qrCodeShow;
        public final ImageView eWalletQrCode, eWalletCardInactive, eWalletCardActive, eWalletImageBack, eWalletInfo;
        public final TextView eWalletBalance, eWalletCardNumber, eWalletCardNumberLabel, eWalletUserName, eWalletCardInactiveTv,
                eWalletCardActiveTv, eWalletCardValidThru, eWalletCardName, ewalletStatusTv;
        public final ProgressBar statusProgress, eWalletProgress;
        public final ScrollView ewalletSv;

        /**
         * root must be non-null, as for MonthlyInclude.
         */
        public EwalletInclude(View root) {
            eWalletRefreshButton = root.findViewById(R.id.e_wallet_refresh_button);
            ewalletOrder = root.findViewById(R.id.ewallet_order);
            // Has the same id as the monthly qrCodeShow; only the search root decides which button
            // is found.
            qrCodeShow = root.findViewById(R.id.qr_code_show);
            eWalletQrCode = root.findViewById(R.id.e_wallet_qr_code);
            eWalletCardInactive = root.findViewById(R.id.e_wallet_card_inactive);
            eWalletCardActive = root.findViewById(R.id.e_wallet_card_active);
            eWalletImageBack = root.findViewById(R.id.e_wallet_image_back);
            eWalletInfo = root.findViewById(R.id.e_wallet_info);
            eWalletBalance = root.findViewById(R.id.e_wallet_balance);
            eWalletCardNumber = root.findViewById(R.id.e_wallet_card_number);
            eWalletCardNumberLabel = root.findViewById(R.id.e_wallet_card_number_label);
            eWalletUserName = root.findViewById(R.id.e_wallet_user_name);
            eWalletCardInactiveTv = root.findViewById(R.id.e_wallet_card_inactive_tv);
            eWalletCardActiveTv = root.findViewById(R.id.e_wallet_card_active_tv);
            eWalletCardValidThru = root.findViewById(R.id.e_wallet_card_valid_thru);
            eWalletCardName = root.findViewById(R.id.e_wallet_card_name);
            ewalletStatusTv = root.findViewById(R.id.ewallet_status_tv);
            statusProgress = root.findViewById(R.id.status_progress);
            eWalletProgress = root.findViewById(R.id.e_wallet_progress);
            ewalletSv = root.findViewById(R.id.ewallet_sv);
        }
    }
}
