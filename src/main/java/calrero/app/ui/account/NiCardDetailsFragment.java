/*
 * Shows the details of one card taken from the session store, with either the monthly card panel
 * or the electronic wallet panel, depending on whether the card's type equals the session's user
 * type or its e-wallet type. onCreateView binds the views, builds the loading and QR dialogs, and
 * starts the auto-renew status and validity requests. onViewCreated picks the visible panel, fills
 * it through updateCardViews and, for e-wallets, requests status and top-up data. refreshCards
 * reloads the card list and top-up data behind a loading dialog; the refresh buttons trigger it,
 * and so does onResume when a purchase or extension flag is set. Server answers come back through
 * callback, observer and listener objects that are handed this fragment, so its public fields are
 * state shared with those classes.
 */
package calrero.app.ui.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import calrero.app.BasicApp;
import calrero.app.RenewalApi;
import calrero.app.api.apis.EWalletStatusApi;
import calrero.app.api.apis.ElectronicWalletTopUpApi;
import calrero.app.api.apis.MonthlyCardsApi;
import calrero.app.api.apis.NiCardExistingCardsApi;
import calrero.app.helper.CardHelper;
import calrero.app.models.IndividualPaymentSettings;
import calrero.app.models.MonthlyCardAutoRenewSettingsResponse;
import calrero.app.repository.StationRepository;
import calrero.app.ui.MainActivity;
import calrero.app.ui.QrClickListener;
import calrero.app.ui.account.data.SessionStore;
import calrero.app.ui.account.data.UserProfile;
import calrero.app.ui.account.method.nicard.NiCardHelper;
import calrero.beogradplus.BuildConfig;
import calrero.beogradplus.R;

import callbacks.RenewCallback;
import callbacks.StatusCallback;

import cards.CardData;

import databinding.FragmentNiCardDetailsBinding;

import viewmodels.AccountViewModel;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NiCardDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * Stays -1 until onCreateView reads it from the logged-in profile; refreshCards sends it with
     * the card list request.
     */
    public int userId = -1;
    public MainActivity activity;
    public ScrollView monthlyScrollView, ewalletScrollView;
    public IndividualPaymentSettings paymentSettings;
    public String baseUrl, apiKey;
    public FragmentNiCardDetailsBinding binding;
    public CardData currentCard;
    public RelativeLayout monthlyCardLayout, ewalletLayout, topUpLayout, ewalletSettingsLayout;
    public Button prolongButton, qrButton, ewalletPrimaryButton, refreshButton, autoRenewButton, monthlyDetailsButton;
    public ProgressBar monthlyProgressBar, ewalletProgressBar, ewalletStatusProgress, loadingBar;
    public TextView cardHolderText, cardNumberText, validFromText, ewalletBalanceText, monthlyActiveText, ewalletNameText, ewalletHolderText,
            ewalletActiveText, ewalletCardNumberText, validFromDateText, validToDateText, ewalletUserText, ewalletValidityText, renewStatusText,
            periodOneText, periodTwoText, ewalletStatusText, auxTitleText, monthlyStatusLabel, ewalletInactiveText;
    public ImageView monthlyQrCode, ewalletQrCode, ewalletActiveIcon, ewalletInactiveIcon, monthlyActiveIcon, monthlyInactiveIcon, renewStatusIcon;
    /**
     * autoRenewStatus starts at "0" and is flipped by toggleAutoRenew. pendingRenewStatus holds
     * the value the accept button sends, and renewCallback reads the same field to pick its label.
     * dateFrom, dateTo and mifareSerial come from the second period of the card read in
     * onCreateView and are forwarded to the extension screen.
     */
    public String mifareSerial, dateFrom, dateTo, pendingRenewStatus, lastDateTo, cachedValue, autoRenewStatus = "0";
    public RenewalApi renewalApi;
    public AccountViewModel accountViewModel;
    public StationRepository repository;
    public Dialog loadingDialog;
    public UserProfile userProfile;
    public SessionStore sessionStore;
    /**
     * Only a successful answer with status "1" marks the label active and sets autoRenewStatus to
     * "1" before the dialog is built, so toggleAutoRenew then prepares the turn-off question. Any
     * other answer keeps "0" and prepares the turn-on question. On error the dialog is never
     * built.
     */
    public final StatusCallback statusCallback = new StatusCallback() {
        @Override
        public final void onResponse(MonthlyCardAutoRenewSettingsResponse response) {
            if (response.success && response.status.equals("1")) {
                renewStatusText.setText(R.string.top_up_active);
                renewStatusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.active));
                autoRenewStatus = "1";
                toggleAutoRenew();
            } else {
                toggleAutoRenew();
            }
        }

        @Override
        public final void onError() {
        }
    };
    //Auto Renew
    public final RenewCallback renewCallback = new RenewCallback() {
        @Override
        public final void onResponse(MonthlyCardAutoRenewSettingsResponse response) {
            if (response.success && response.msg.equals("UPDATED")) {
                if (pendingRenewStatus.equals("1")) {
                    renewStatusText.setText(R.string.top_up_active);
                    renewStatusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.active));
                } else {
                    renewStatusText.setText(R.string.top_up_inactive);
                    renewStatusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.inactive_yellow));
                }
            }
        }

        @Override
        public final void onError() {
        }
    };
    public NiCardHelper nicardHelper;
    public String selectedNiCardNo;
    public TextInputLayout inputLayout;
    public AlertDialog renewDialog, messageDialog, pendingDialog;
    public TopUpViewModel topUpViewModel;
    public double pendingAmount = 0;
    public NiCardExistingCardsApi existingCardsApi;
    /**
     * Starts false, and the prolong button opens the extension screen only while it is true; this
     * class only reads it.
     */
    public boolean canProlong = false;
    public static final int NO_STATUS = 0;

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        binding = FragmentNiCardDetailsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // apiKey and baseUrl are passed to each e-wallet status and top-up request made here.
        apiKey = "YOUR_API_KEY";
        baseUrl = BuildConfig.SERVER_URL;
        renewalApi = new RenewalApi();
        // Scoped to this fragment, unlike the top-up view model in onViewCreated, which is scoped
        // to the activity.
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        repository = new StationRepository(requireActivity());
        // Payment settings are read once per view creation; their flags are strings compared with
        // "1" or parsed as integers.
        paymentSettings = repository.getPaymentSettings();
        sessionStore = ((BasicApp) activity.getApplication()).getSessionStore();
        userProfile = ((BasicApp) activity.getApplication()).getUserProfile();
        userId = userProfile.getUserId();
        nicardHelper = NiCardHelper.create(sessionStore);
        // When the session holds no card, the dates and serial stay null, the validity request
        // below is skipped, and onViewCreated leaves the screen.
        currentCard = sessionStore.getCurrentCard();
        if (currentCard != null) {
            dateFrom = currentCard.periodTwoStart;
            dateTo = currentCard.periodTwoEnd;
            mifareSerial = currentCard.mifareSn;
        }

        monthlyDetailsButton = binding.monthlyInclude.monthlyRefreshButton;
        monthlyDetailsButton.setOnClickListener(this);
        monthlyCardLayout = view.findViewById(R.id.fragment_monthly_card_details);
        ewalletLayout = view.findViewById(R.id.fragment_ewallet_details);

        prolongButton = binding.monthlyInclude.prolongMonthlyCardButton;
        prolongButton.setOnClickListener(this);
        ImageView back = binding.monthlyInclude.monthlyCardImageBack;
        back.setOnClickListener(this);
        //------Monthly card------//
        cardHolderText = binding.monthlyInclude.userName;
        validFromText = binding.monthlyInclude.dateFrom;
        periodOneText = binding.monthlyInclude.dpOne;
        periodTwoText = binding.monthlyInclude.dpTwo;
        cardNumberText = binding.monthlyInclude.monthlyCardNumber;
        validFromDateText = binding.monthlyInclude.dateTimeValidFrom;
        monthlyInactiveIcon = binding.monthlyInclude.monthlyCardInactive;
        monthlyStatusLabel = binding.monthlyInclude.monthlyCardInactiveTv;
        validToDateText = binding.monthlyInclude.dateTimeValidTo;
        ewalletHolderText = binding.monthlyInclude.monthlyCardEWallet;
        monthlyActiveIcon = binding.monthlyInclude.monthlyCardActive;
        monthlyActiveText = binding.monthlyInclude.monthlyCardActiveTv;
        ewalletBalanceText = binding.ewalletInclude.eWalletBalance;
        monthlyProgressBar = binding.monthlyInclude.monthlyProgress;
        ewalletQrCode = binding.ewalletInclude.eWalletQrCode;
        monthlyQrCode = binding.monthlyInclude.monthlyCardQrCode;
        autoRenewButton = binding.monthlyInclude.autoTopUpSettings;
        refreshButton = binding.monthlyInclude.refreshCardButton;
        ewalletSettingsLayout = binding.monthlyInclude.monthlyAutoTopUpView;
        topUpLayout = binding.monthlyInclude.monthlyAutoTopUpLayout;
        qrButton = binding.monthlyInclude.qrCodeShow;
        renewStatusIcon = binding.monthlyInclude.autoTopUpActiveImg;
        renewStatusText = binding.monthlyInclude.autoTopUpActiveText;
        ewalletScrollView = binding.ewalletInclude.ewalletSv;
        monthlyScrollView = binding.monthlyInclude.monthlySv;
        ewalletCardNumberText = binding.ewalletInclude.eWalletCardNumber;
        binding.ewalletInclude.eWalletCardNumberLabel.setOnClickListener(this);
        ewalletPrimaryButton = binding.ewalletInclude.eWalletRefreshButton;
        ewalletPrimaryButton.setOnClickListener(this);
        //------E-wallet card data------//
        ewalletUserText = binding.ewalletInclude.eWalletUserName;
        ewalletInactiveIcon = binding.ewalletInclude.eWalletCardInactive;
        ewalletInactiveText = binding.ewalletInclude.eWalletCardInactiveTv;
        ewalletActiveIcon = binding.ewalletInclude.eWalletCardActive;
        ewalletActiveText = binding.ewalletInclude.eWalletCardActiveTv;
        ewalletValidityText = binding.ewalletInclude.eWalletCardValidThru;
        ewalletNameText = binding.ewalletInclude.eWalletCardName;
        ewalletStatusText = binding.ewalletInclude.ewalletStatusTv;
        ewalletStatusProgress = binding.ewalletInclude.statusProgress;
        ewalletProgressBar = binding.ewalletInclude.eWalletProgress;

        prolongButton.setVisibility(View.VISIBLE);
        ewalletPrimaryButton.setVisibility(View.VISIBLE);
        binding.ewalletInclude.eWalletImageBack.setOnClickListener(this);
        binding.ewalletInclude.ewalletOrder.setOnClickListener(this);
        binding.ewalletInclude.qrCodeShow.setOnClickListener(this);
        // One dialog is reused by every refreshCards call; a touch outside does not close it, so
        // it keeps covering the screen while a refresh runs.
        loadingDialog = new Dialog(requireActivity());
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.full_transparent_view));
        loadingDialog.setCanceledOnTouchOutside(false);
        //Renew status API call
        if (paymentSettings.automatic_extension_of_the_monthly_card.equals("1")) {
            renewalApi.fetchRenewStatus(statusCallback, String.valueOf(userProfile.getUserId()), String.valueOf(sessionStore.getCardUserSn()));
            autoRenewButton.setOnClickListener(new NiCardClickListener(this, 2));
        }
        MonthlyCardsApi monthlyCardsApi = new MonthlyCardsApi(repository.getServiceClient());
        // The validity answer for the current card comes back through the callback created with 0.
        monthlyCardsApi.setCallback(new ApiCallback(this, 0));
        if (currentCard != null) {
            monthlyCardsApi.getValidButton(userProfile.getUserId(), sessionStore.getCardUserSn(), currentCard.cardNo);
        }
        refreshButton.setOnClickListener(view1 -> {
            refreshCards();
        });
        //New dialog for enlarged QR
        Dialog qrModal = new Dialog(requireActivity());
        qrModal.setContentView(R.layout.user_articles_qr_modal);
        qrModal.getWindow().setBackgroundDrawable(requireActivity().getResources().getDrawable(R.drawable.full_transparent_view));
        ImageView qrImg = qrModal.findViewById(R.id.qr_code_img);
        Button ok = qrModal.findViewById(R.id.finish_btn);
        qrButton.setOnClickListener(new QrClickListener(this, qrImg, qrModal, 2));
        ok.setOnClickListener(new DialogDismissListener(2, qrModal));

        return view;
    }

    // Populating initial monthly and/or electronic wallet data into the view
    @MainThread
    public final void updateCardViews(CardData currentCard) {
        // Any exception escaping either branch, for example from a null field on the card, sends
        // the user back out of the screen.
        try {
            // A card whose type matches neither the user type nor the e-wallet type leaves both
            // panels unfilled.
            if (currentCard.type == sessionStore.getUserType()) {
                String cardNumber, validityPeriod1, validityPeriod2, holderName, holderLastName, issueDate, cardDateFrom,
                        cardDateTo, dpOneStart, dpOneEnd, dpTwoStart, dpTwoEnd, ewalletHolder;
                Long cardNo;
                // Monthly dates use a date-only pattern, while the e-wallet branch below expects a
                // time as well.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date currentDate = new Date();
                CardHelper.showQrCode(requireActivity(), monthlyQrCode, monthlyScrollView);
                cardNo = currentCard.cardNo;
                cardNumber = String.valueOf(cardNo);
                holderLastName = currentCard.lastName;
                holderName = currentCard.firstName;
                cardDateFrom = currentCard.validityDate;
                cardDateTo = currentCard.validTo;
                dpOneStart = currentCard.periodOneStart;
                dpOneEnd = currentCard.periodOneEnd;
                dpTwoStart = currentCard.periodTwoStart;
                dpTwoEnd = currentCard.periodTwoEnd;
                ewalletHolder = currentCard.cardName;
                issueDate = currentCard.validFrom;
                validityPeriod1 = CardHelper.formatDate(dpOneStart) + " - " + CardHelper.formatDate(dpOneEnd);
                validityPeriod2 = CardHelper.formatDate(dpTwoStart) + " - " + CardHelper.formatDate(dpTwoEnd);
                // Surname comes first: first name A with last name B shows as "B A".
                String cardHolder = holderLastName + " " + holderName;
                // The trailing space is removed again by trim in the "/" check, but it is still
                // part of the value passed to formatDate.
                issueDate = issueDate + " ";
                cardHolderText.setText(cardHolder);
                cardNumberText.setText(cardNumber);
                validFromText.setText(CardHelper.formatDate(cardDateFrom));
                ewalletHolderText.setText(ewalletHolder);
                periodOneText.setText(validityPeriod1);
                periodTwoText.setText(validityPeriod2);
                // A "/" in either the issue date or the end date sets both date labels to "/"
                // instead of formatting them.
                if (issueDate.trim().equals("/") || cardDateTo.equals("/")) {
                    validFromDateText.setText("/");
                    validToDateText.setText("/");

                } else {
                    validFromDateText.setText(CardHelper.formatDate(issueDate));
                    validToDateText.setText(CardHelper.formatDate(cardDateTo));
                }
                //Compare monthly card active status
                try {
                    // Active means validFrom <= now <= validTo. With the date-only pattern, the
                    // end date parses to midnight at the start of that day, so during that last
                    // day now is already later and the card shows as inactive.
                    Date myCardDateFrom = sdf.parse(currentCard.validFrom);
                    Date myCardDateTo = sdf.parse(cardDateTo);
                    if (myCardDateFrom.compareTo(currentDate) <= 0 && myCardDateTo.compareTo(currentDate) >= 0) {
                        monthlyActiveIcon.setVisibility(View.VISIBLE);
                        monthlyActiveText.setVisibility(View.VISIBLE);
                        monthlyInactiveIcon.setVisibility(View.GONE);
                        monthlyStatusLabel.setVisibility(View.GONE);
                    } else {
                        monthlyInactiveIcon.setVisibility(View.VISIBLE);
                        monthlyStatusLabel.setVisibility(View.VISIBLE);
                        monthlyActiveIcon.setVisibility(View.GONE);
                        monthlyActiveText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    monthlyInactiveIcon.setVisibility(View.VISIBLE);
                    monthlyStatusLabel.setVisibility(View.VISIBLE);
                    monthlyActiveIcon.setVisibility(View.GONE);
                    monthlyActiveText.setVisibility(View.GONE);
                }
            } else if (currentCard.type == sessionStore.getEWalletType()) {
                CardHelper.showQrCode(requireActivity(), ewalletQrCode, ewalletScrollView);
                String eWalletCardNumber, eWalletNameFirst, eWalletNameLast, eWalletLabelName, endDate;
                Long eWalletCardNumberL;
                // A value with no time part fails to parse with this pattern and lands in the
                // catch below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date myCurrentDate = new Date();
                eWalletCardNumberL = currentCard.cardNo;
                eWalletCardNumber = String.valueOf(eWalletCardNumberL);
                eWalletNameFirst = currentCard.firstName;
                eWalletNameLast = currentCard.lastName;
                eWalletLabelName = currentCard.cardName;
                endDate = currentCard.validityDate;
                Date myEndDate;
                ewalletCardNumberText.setText(eWalletCardNumber);
                ewalletUserText.setText(eWalletNameLast + " " + eWalletNameFirst);
                ewalletNameText.setText(eWalletLabelName);
                try {
                    // The validity text is set before parsing, so it still shows when the parse
                    // fails.
                    ewalletValidityText.setText(CardHelper.formatDate(endDate));
                    myEndDate = sdf.parse(endDate);
                    // Both conditions are needed: an end time in the future with status 0 still
                    // shows as inactive.
                    if (myEndDate.compareTo(myCurrentDate) >= 0 && currentCard.status == 1) {
                        ewalletActiveIcon.setVisibility(View.VISIBLE);
                        ewalletActiveText.setVisibility(View.VISIBLE);
                        ewalletInactiveIcon.setVisibility(View.GONE);
                        ewalletInactiveText.setVisibility(View.GONE);
                    } else {
                        ewalletInactiveIcon.setVisibility(View.VISIBLE);
                        ewalletInactiveText.setVisibility(View.VISIBLE);
                        ewalletActiveIcon.setVisibility(View.GONE);
                        ewalletActiveText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ewalletInactiveIcon.setVisibility(View.GONE);
                    ewalletInactiveText.setVisibility(View.GONE);
                    ewalletActiveIcon.setVisibility(View.GONE);
                    ewalletActiveText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            activity.onBackPressed();
        }
    }

    //Alert dialog for turning the auto extension on or off
    public final void toggleAutoRenew() {
        // Builds, but does not show, a dialog that offers the opposite of the current state, and
        // flips autoRenewStatus at once, before the user answers. From "1" it sets pending "0",
        // uses the turn-off message and leaves the status at "0". Cancelling keeps the flipped
        // value.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (autoRenewStatus.equals("1")) {
            pendingRenewStatus = "0";
            builder.setMessage(R.string.mc_renew_inactive);
            autoRenewStatus = "0";
        } else {
            pendingRenewStatus = "1";
            builder.setMessage(R.string.mc_renew_active);
            autoRenewStatus = "1";
        }
        builder.setPositiveButton(R.string.global_accept, (dialog, which) -> {
            // pendingRenewStatus is read when the button is pressed, so it is the value set by the
            // most recent toggleAutoRenew call.
            renewalApi.updateRenewStatus(renewCallback, String.valueOf(userProfile.getUserId()), String.valueOf(sessionStore.getCardUserSn()), pendingRenewStatus);
        });
        builder.setNegativeButton(R.string.global_cancel, (dialog, which) -> {
            dialog.cancel();
        });
        renewDialog = builder.create();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding; the view fields copied from it still point at the old views until
        // onCreateView runs again.
        binding = null;
    }

    @Override
    @MainThread
    public final void onResume() {
        super.onResume();
        boolean shouldRefresh = false;
        // If either flag is true, the cards are refreshed once. Both flags are then reset to
        // false, so a later resume does not refresh again.
        if (sessionStore.preferences.getBoolean("extended_monthly_card_success", false)) {
            shouldRefresh = true;
        }
        if (repository.preferences.getBoolean("MONTHLY_CARD_PURCHASE_SUCCESS", false)) {
            shouldRefresh = true;
        }
        if (shouldRefresh) {
            refreshCards();
            // commit writes synchronously, so the cleared flag is stored before the next resume
            // reads it.
            sessionStore.editor.putBoolean("extended_monthly_card_success", false).commit();
            repository.saveValue("MONTHLY_CARD_PURCHASE_SUCCESS", Boolean.FALSE);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    @MainThread
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so the top-up status is shared with other fragments of that
        // activity and outlives this view. Both observers are tied to the view lifecycle and stop
        // when the view is destroyed.
        topUpViewModel = new ViewModelProvider(requireActivity()).get(TopUpViewModel.class);
        topUpViewModel.statusLiveData.observe(getViewLifecycleOwner(), new NiCardObserver(this, 0));
        // The cards LiveData lives on the helper and may not exist yet; creating it here gives the
        // observer below a non-null target.
        if (nicardHelper.cardsLiveData == null) {
            nicardHelper.cardsLiveData = new MutableLiveData<>();
        }
        nicardHelper.cardsLiveData.observe(getViewLifecycleOwner(), new NiCardObserver(this, 1));
        // establish monthly card or electronic wallet starting view
        if (currentCard != null) {
            if (currentCard.type == sessionStore.getUserType()) {
                monthlyCardLayout.setVisibility(View.VISIBLE);
                ewalletLayout.setVisibility(View.GONE);
            } else if (currentCard.type == sessionStore.getEWalletType()) {
                ewalletLayout.setVisibility(View.VISIBLE);
                monthlyCardLayout.setVisibility(View.GONE);
                // Only e-wallets load status and top-up data here, both keyed by the card's
                // walletId; this first top-up request uses callback 1, while refreshCards uses 3.
                loadEWalletStatus(currentCard.walletId);
                binding.ewalletInclude.eWalletInfo.setOnClickListener(v -> {
                    Toast.makeText(requireContext(), getString(R.string.soon_title), Toast.LENGTH_LONG).show();
                });
                ElectronicWalletTopUpApi topUpApi = new ElectronicWalletTopUpApi(apiKey, baseUrl, currentCard.walletId, repository.getServiceClient());
                topUpApi.setCallback(new ApiCallback(this, 1));
                topUpApi.getElectronicWalletTopUpApi();
            }
            // Called for both card types after the panel is chosen; the method itself ignores any
            // other type.
            updateCardViews(currentCard);
        } else {
            // With no current card there is nothing to show, so the screen is left.
            activity.onBackPressed();
        }
    }

    @Override
    @MainThread
    public final void onClick(View view) {
        // One handler serves matching buttons in both panels, so each pair of ids shares a branch.
        if (view.getId() == R.id.monthly_refresh_button || view.getId() == R.id.e_wallet_refresh_button) {
            refreshCards();
        } else if (view.getId() == R.id.monthly_card_image_back || view.getId() == R.id.e_wallet_image_back) {
            activity.onBackPressed();
        } else if (view.getId() == R.id.prolong_monthly_card_button) {
            if (canProlong) {
                // The card is read again from the session store, so cardNo reflects any refresh.
                // dateFrom, dateTo and mifareSerial still come from the card read in onCreateView.
                currentCard = sessionStore.getCurrentCard();
                Intent intent = new Intent(requireActivity(), MonthlyCardsExtendActivity.class);
                intent.putExtra("cardNo", currentCard.cardNo);
                intent.putExtra("userId", userProfile.getUserId());
                intent.putExtra("cardUserSn", sessionStore.getCardUserSn());
                intent.putExtra("dateFrom", dateFrom);
                intent.putExtra("dateTo", dateTo);
                intent.putExtra("mifareSn", mifareSerial);
                // The three payment flags are strings parsed with Integer.valueOf, which throws
                // NumberFormatException for a non-numeric value.
                intent.putExtra("paymentOn", Integer.valueOf(paymentSettings.payment_method_on));
                intent.putExtra("advanceFundsOn", Integer.valueOf(paymentSettings.by_advance_funds_on));
                intent.putExtra("paymentOrderOn", Integer.valueOf(paymentSettings.payment_order_on));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.auto_top_up_settings || view.getId() == R.id.e_wallet_auto_top_up || view.getId() == R.id.e_wallet_settings || view.getId() == R.id.ewallet_order) {
            // These ids only show the soon_title toast; the auto-renew button itself is wired to
            // its own listener in onCreateView, not to this handler.
            Toast.makeText(requireContext(), getString(R.string.soon_title), Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadEWalletStatus(int eWalletId) {
        // The status progress indicator is shown here, and the answer arrives through the callback
        // created with 4.
        ewalletStatusProgress.setVisibility(View.VISIBLE);
        EWalletStatusApi eWalletApi = new EWalletStatusApi(apiKey, baseUrl, eWalletId, repository.getServiceClient());
        eWalletApi.setCallback(new ApiCallback(this, 4));
        eWalletApi.callApiEWalletStatus();
    }

    public final void showTopUpError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Kept in messageDialog so the latest message dialog stays reachable; the close button
        // only dismisses it.
        messageDialog = builder.setTitle(getString(R.string.electronic_wallet_top_up_title))
                .setMessage(message)
                .setNegativeButton(getString(R.string.global_close), (dialog, which) -> dialog.dismiss())
                .create();
        messageDialog.show();
    }

    public final void showTopUpSuccess(String date, String transactionNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        messageDialog = builder.setTitle(getString(R.string.electronic_wallet_top_up_title))
                .setMessage(date + "\n" + getString(R.string.number_of_transaction) + ": " + transactionNo + "\n" + getString(R.string.ewallet_success_topup))
                .setNegativeButton(getString(R.string.global_close), (dialog, which) -> dialog.dismiss())
                .create();
        messageDialog.show();
    }

    // Reloads the existing cards and the e-wallet top-up data
    @MainThread
    public final void refreshCards() {
        // Puts the screen in its loading state: dialog shown, prolong and e-wallet buttons hidden,
        // both progress bars shown. ResetViewsRunnable reverses the buttons and bars.
        loadingDialog.show();
        existingCardsApi = new NiCardExistingCardsApi(userId, sessionStore.getUserType(), sessionStore.getEWalletType(), repository.getServiceClient());
        // The card list answer arrives through the callback created with 2, and the top-up answer
        // below through the one created with 3.
        existingCardsApi.setCallback(new ApiCallback(this, 2));
        existingCardsApi.callApiExistingNiCard();
        prolongButton.setVisibility(View.INVISIBLE);
        ewalletPrimaryButton.setVisibility(View.INVISIBLE);
        monthlyProgressBar.setVisibility(View.VISIBLE);
        ewalletProgressBar.setVisibility(View.VISIBLE);
        // Reads currentCard.walletId, so a non-null current card is required here.
        ElectronicWalletTopUpApi topUpApi = new ElectronicWalletTopUpApi(apiKey, baseUrl, currentCard.walletId, repository.getServiceClient());
        topUpApi.setCallback(new ApiCallback(this, 3));
        topUpApi.getElectronicWalletTopUpApi();
    }
}
