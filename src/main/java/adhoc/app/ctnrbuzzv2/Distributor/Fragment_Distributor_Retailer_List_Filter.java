/*
 * Retailer filter screen with a spinner of fixed retailer names and a search box. Pull-to-refresh
 * resets both inputs. The search button moves the shared fragment_container to the account list
 * through three fragment operations queued in order: an add, a back-stack pop and a replace.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Distributor_Retailer_List_Filter extends Fragment {
    Spinner selectReatiler;
    EditText searchReatilerText;
    Button searchReatilerBtn;

    public Fragment_Distributor_Retailer_List_Filter() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__distributor__retailer__list__filter, container, false);

          selectReatiler=view.findViewById(R.id.select_reatiler);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
          searchReatilerText=view.findViewById(R.id.search_retailer_text);
          searchReatilerBtn=view.findViewById(R.id.search_retailer_btn);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clear the search text and reset the spinner to its first position
                        searchReatilerText.setText("");
                        selectReatiler.setSelection(0);
                        // Refresh only resets the inputs and starts no loading, so the indicator
                        // is stopped at once.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        // Position 0 is the prompt entry, which refresh selects to clear the user's choice.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Retailer");
        categories.add("Retailer One");
        categories.add("Retailer Two");
        categories.add("Retailer Three");
        categories.add("Retailer Four");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout_new, R.id.textSpinner,categories);

        // attaching data adapter to spinner
        selectReatiler.setAdapter(dataAdapter);

        // The click handler does not read the spinner or the search text; both bundle values are
        // empty strings.
        searchReatilerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go back to the home fragment, then show the account list
                Fragment_Distributor_Receipt_List  fragment = new Fragment_Distributor_Receipt_List();
                Bundle bundle = new Bundle();
                bundle.putString("serachName", "");
                bundle.putString("selectedRetailer", "");
                // Transactions and the pop run later, in the order they were queued: the receipt
                // list is added first, then the stack is popped back through the Home entry, and
                // finally the account list replaces whatever the container holds.
                getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                // POP_BACK_STACK_INCLUSIVE pops the Home entry itself as well.
                getFragmentManager().popBackStack(Fragment_Distributor_Home.class.getSimpleName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment_Distributor_Account_List fragment1 = new Fragment_Distributor_Account_List();
                FragmentTransaction trains1 = getFragmentManager().beginTransaction();
                // Only the account list receives the bundle; the receipt list is created without
                // arguments.
                fragment1.setArguments(bundle);
                trains1.replace(R.id.fragment_container, fragment1);
                trains1.commit();

            }
        });


        return view;
    }

}
