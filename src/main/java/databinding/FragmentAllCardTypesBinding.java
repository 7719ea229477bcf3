/*
 * Inflates fragment_all_card_types and looks up each child view once, so callers use fields
 * instead of calling findViewById again. An id missing from the layout leaves its field null
 * rather than failing here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import calrero.beogradplus.R;

/**
 * Binding of fragment_all_card_types, written by hand as there is no view-binding generator here.
 */
public class FragmentAllCardTypesBinding {
    public final View root;
    public final ImageView iconView;
    public final Button actionButton, refreshButton;
    public final ProgressBar progressBar;
    public final ListView electronicCardList, monthlyCardList;

    public FragmentAllCardTypesBinding(View root) {
        this.root = root;
        // Every lookup searches the whole subtree under root.
        iconView = root.findViewById(R.id.icon_view);
        actionButton = root.findViewById(R.id.action_button);
        refreshButton = root.findViewById(R.id.refresh_button);
        progressBar = root.findViewById(R.id.progress_bar);
        electronicCardList = root.findViewById(R.id.electronic_card_list);
        monthlyCardList = root.findViewById(R.id.monthly_card_list);
    }

    public static FragmentAllCardTypesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent instead of the layout root, and the
        // lookups then search the whole parent. A fragment's onCreateView passes false.
        return new FragmentAllCardTypesBinding(inflater.inflate(R.layout.fragment_all_card_types, parent, attachToParent));
    }
}
