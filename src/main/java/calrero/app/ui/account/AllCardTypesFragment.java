/*
 * Shows the user's stored cards in two lists, electronic-wallet cards and monthly cards, and runs
 * a confirm-then-delete flow for each list. onCreateView binds the views and gets the session
 * store and user profile from the application object. onViewCreated then fills both lists and
 * attaches click listeners; each listener gets this fragment and an integer code telling it which
 * control it is attached to. The adapters call back into the two delete-request methods, which
 * show a confirmation dialog. When a delete response arrives, the matching listener reports the
 * outcome and, on success, fires the refresh button's click handler.
 */
package calrero.app.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import calrero.app.AppHelper;
import calrero.app.BasicApp;
import calrero.app.models.DeleteElectronicCardResponse;
import calrero.app.models.DeleteMonthlyCardResponse;
import calrero.app.repository.AccountRepository;
import calrero.app.ui.ConfirmClickListener;
import calrero.app.ui.MainActivity;
import calrero.app.ui.account.data.SessionStore;
import calrero.app.ui.account.data.UserProfile;
import calrero.app.ui.account.method.nicard.NiCardHelper;
import calrero.app.ui.reusable.CustomAlertDialog;
import calrero.beogradplus.R;

import databinding.FragmentAllCardTypesBinding;

import listeners.DeleteElectronicCardListener;
import listeners.DeleteMonthlyCardListener;

import cards.CardData;

import java.util.ArrayList;
import java.util.HashMap;

public class AllCardTypesFragment extends Fragment implements ElectronicCardAdapter.OnDeleteListener, MonthlyCardAdapter.OnDeleteListener{

    /**
     * Set to null in onDestroyView; the view fields below are copied from it in onCreateView and
     * used by the later callbacks.
     */
    public FragmentAllCardTypesBinding binding;
    public MainActivity activity;
    public UserProfile userSession;
    public SessionStore cardStore;
    public int userId;
    /**
     * Raw map filled by populateCardLists from the session store; it is read with int keys and
     * each value is cast to CardData.
     */
    public HashMap cards;
    public static final int DEFAULT_INDEX = 0;

    public ImageView iconView;
    public Button actionButton;
    public Button refreshButton;
    public ProgressBar progressBar;

    public ListView electronicCardList;
    public ElectronicCardAdapter electronicCardAdapter;
    public MonthlyCardAdapter monthlyCardAdapter;
    public ListView monthlyCardList;
    public AppHelper appHelper;

    public AlertDialog result_dialog;

    public NiCardHelper nicardHelper;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentAllCardTypesBinding.inflate(inflater, container, false);
        View root = binding.root;

        // These casts need the host to be MainActivity and the application to be BasicApp;
        // otherwise they throw ClassCastException here.
        activity = (MainActivity) getActivity();
        cardStore = ((BasicApp) activity.getApplication()).getSessionStore();
        userSession = ((BasicApp) activity.getApplication()).getUserProfile();
        userId = userSession.getUserId();
        nicardHelper = NiCardHelper.create(cardStore);

        // The repository field is declared further down but is assigned here, each time the view
        // is created.
        repository = new AccountRepository(activity);

        iconView = binding.iconView;
        actionButton = binding.actionButton;
        refreshButton = binding.refreshButton;

        progressBar = binding.progressBar;

        electronicCardList = binding.electronicCardList;
        monthlyCardList = binding.monthlyCardList;

        //init helpers
        appHelper = new AppHelper();

        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public AccountRepository repository;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is no longer reachable through it.
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The lists are filled before the listeners are attached. If the store has no cards, this
        // navigates back and returns early, but the listeners below are still set on the existing
        // views.
        populateCardLists();

        // The integer passed with this fragment tells the shared listener class which control it
        // serves: 0 for the icon, 1 for the action button and 2 for refresh.
        iconView.setOnClickListener(new AccountViewClickListener(this, 0));

        actionButton.setOnClickListener(new AccountViewClickListener(this, 1));

        // Item clicks use a separate listener class, with 0 for the electronic list and 1 for the
        // monthly list.
        electronicCardList.setOnItemClickListener(new AccountItemClickListener(this, 0));

        monthlyCardList.setOnItemClickListener(new AccountItemClickListener(this, 1));

        refreshButton.setOnClickListener(new AccountViewClickListener(this, 2));

    }

    /**
     * Result callback for deleting an electronic card; onRequestStarted is empty, so nothing
     * changes on screen when the request begins.
     */
    public final DeleteElectronicCardListener electronicDeleteListener = new DeleteElectronicCardListener() {

        @Override
        public final void onRequestStarted() {}

        @Override
        public final void onResponse(DeleteElectronicCardResponse response) {

            if(response.success) {
                Log.e("deleteElectronicCardListener", "SUCCESS");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.electronic_card_delete_success);

                // Code 0 marks the OK button of the success dialog; the failure dialog uses 1 and
                // the confirmation's cancel button uses 2.
                AccountDialogClickListener listener = new AccountDialogClickListener(0, AllCardTypesFragment.this);

                // "OK" button with its click listener
                // A single "OK" button.
                builder.setPositiveButton("OK", listener);
                result_dialog = builder.create();

                // Runs the refresh button's listener (code 2) before the result dialog is shown.
                // Only the success path does this, so a failed delete leaves the lists untouched.
                refreshButton.callOnClick();

                result_dialog.show();

            }
            else {
                Log.e("deleteElectronicCardListener", "FAILURE");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.electronic_card_delete_failure);

                AccountDialogClickListener listener = new AccountDialogClickListener(1, AllCardTypesFragment.this);

                // "OK" button with its click listener
                builder.setPositiveButton("OK", listener);
                result_dialog = builder.create();

                result_dialog.show();

            }

        }

    };

    /**
     * Monthly deletions report through a short toast instead of a dialog; requireContext throws
     * IllegalStateException if the response arrives after the fragment has detached.
     */
    public final DeleteMonthlyCardListener monthlyDeleteListener = new DeleteMonthlyCardListener() {

        @Override
        public final void onRequestStarted() {}

        @Override
        public final void onResponse(DeleteMonthlyCardResponse response) {

            if(response.success) {

                // Same refresh trigger as the electronic path, run before the toast is shown.
                refreshButton.callOnClick();

                Toast.makeText(requireContext(),
                        R.string.monthly_card_delete_success,
                        Toast.LENGTH_SHORT).show();

            }
            else {

                Toast.makeText(requireContext(),
                        R.string.monthly_card_delete_failure,
                        Toast.LENGTH_SHORT).show();

            }

        }

    };

    public AlertDialog confirmDialog;

    @Override
    public final void onMonthlyCardDeleteRequested(String cardId) {

        CustomAlertDialog dialogHelper = new CustomAlertDialog(requireContext());
        dialogHelper.setTitle(getString(R.string.remove_credit_cards_title));
        dialogHelper.setMessage(getString(R.string.monthly_card_delete_confirmation));

        //configure which buttons to show
        Boolean buttonStates[] = new Boolean[3];
        buttonStates[0] = true;
        buttonStates[1] = true;
        buttonStates[2] = false;

        dialogHelper.setButtonsVisible(buttonStates[0], buttonStates[1], buttonStates[2]);

        //configure button labels
        String buttonName[] = new String[2];
        buttonName[0] = getString(R.string.confirm);
        buttonName[1] = getString(R.string.cancel);

        // Both listeners get the dialog and code 1; the confirm side also gets this fragment and
        // the card id, so the deletion is keyed by cardId.
        dialogHelper.setPositiveButton(buttonName[0], new ConfirmClickListener(this, dialogHelper, cardId, 1));
        dialogHelper.setNegativeButton(buttonName[1], new CancelClickListener(dialogHelper, 1));

        //show the dialog
        dialogHelper.show();

    }

    @Override
    public final void onCardDeleteRequested(String serialNumber) {

                // Electronic cards use a plain AlertDialog keyed by serial number. The dialog is
                // kept in confirmDialog, and cancel goes through AccountDialogClickListener with
                // code 2.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.electronic_card_delete_confirmation);

                builder.setPositiveButton(R.string.global_accept, new ConfirmElectronicCardDeleteListener(this, serialNumber));

                builder.setNegativeButton(R.string.global_cancel, new AccountDialogClickListener(2, this));

                confirmDialog = builder.create();

                confirmDialog.show();

    }

    public final void populateCardLists() {

        //load all stored cards
        cards = cardStore.getCards();

        // A null map means nothing is stored: the current card is cleared and the screen is left
        // without setting any adapters.
        if(cards == null) {
            // no stored cards: clear the current card and go back
            cardStore.currentCard = null;
            activity.onBackPressed();
            return;
        }

        ArrayList<CardData> electronicCards = new ArrayList<>();
        ArrayList<CardData> monthlyCards = new ArrayList<>();

        // iterate over cards and create lists of different types
        for(int i=0; i < cards.size(); i++) {

            // Cards are looked up by int keys 0 through size-1, so the map must hold them under
            // those consecutive keys. A card goes to the electronic list if its type equals
            // getEWalletType, otherwise to the monthly list if it equals getUserType. A card
            // matching neither shows in neither list; for example, types [e-wallet, user, other]
            // give one electronic card and one monthly card.
            if(((CardData)cards.get(i)).type == cardStore.getEWalletType()) {
                electronicCards.add(((CardData)cards.get(i)));
            } else if (((CardData)cards.get(i)).type == cardStore.getUserType()) {
                monthlyCards.add(((CardData) cards.get(i)));
            }
        }

        Context context = getContext();

        //populate electronic card list
        electronicCardAdapter = new ElectronicCardAdapter(context, electronicCards, AllCardTypesFragment.this);

        // Fresh adapters are built on every call. Each adapter gets this fragment as its delete
        // listener, which is how onCardDeleteRequested and onMonthlyCardDeleteRequested are
        // reached.
        electronicCardList.setAdapter(electronicCardAdapter);

        //populate monthly card list
        monthlyCardAdapter = new MonthlyCardAdapter(context, monthlyCards, AllCardTypesFragment.this);

        monthlyCardList.setAdapter(monthlyCardAdapter);

    }
}
